/*
 * Runs a label conversion over the edition files the user chooses on each action. The conversion
 * table, given as a file or as a named stream, is read once in the constructor, so a bad table
 * fails with IOException or InvalidFileFormat before the action exists.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.operations;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.lanbenex.pelvadex.file.InvalidFileFormat;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;

public class LabelConvertAction
	implements
		ActionListener {

	/**
	 * One processor, with its loaded table, is reused for every action.
	 */
	private LabelConverterProcessor processor;

	private final EditionManager manager;

	public LabelConvertAction(File table) throws IOException, InvalidFileFormat {
		processor = new LabelConverterProcessor(table);
		manager = EditionManager.getInstance();
	}

	public LabelConvertAction(String tableName, InputStream tableStream)
			throws IOException,
				InvalidFileFormat {
		processor = new LabelConverterProcessor(tableName, tableStream);
		manager = EditionManager.getInstance();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		File[] files = manager.chooseEditionFiles();
		manager.processFiles(files, processor, true);
	}

}
