package org.lanbenex.pelvadex.scriptorium.gui.drawings.operations;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import org.lanbenex.pelvadex.file.InvalidFileFormat;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;

/**
 * Menu action that converts point and shape labels in the chosen edition files through a character
 * table. The table is read once, in the constructor, so an unreadable or malformed file makes
 * construction fail. The same processor and map are reused on every run.
 */
public class LabelConvertAction implements ActionListener {

	private LabelConverterProcessor processor;

	public LabelConvertAction(File table) throws InvalidFileFormat, IOException {
		this.processor = new LabelConverterProcessor(table);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		EditionManager manager = EditionManager.getInstance();
		File[] files = manager.chooseEditionFiles();
		manager.processFiles(files, processor, true);

	}
}
