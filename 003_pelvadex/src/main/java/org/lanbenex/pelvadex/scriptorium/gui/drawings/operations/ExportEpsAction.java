/*
 * Menu action that asks for edition files and passes them to EditionManager with an
 * ExportEpsProcessor, so each edition is exported as EPS.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.operations;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.scriptorium.services.EditionProcessor;

public class ExportEpsAction implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		EditionManager manager = EditionManager.getInstance();
		File[] files = manager.chooseEditionFiles();
		EditionProcessor processor = new ExportEpsProcessor();
		manager.processFiles(files, processor, true);
	}

}
