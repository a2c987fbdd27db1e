/*
 * Exports edition files to SVG. On each action the user chooses edition files, which are handed to
 * EditionManager.processFiles with an ExportSvgProcessor carrying the factory given at
 * construction.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.operations;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.scriptorium.services.EditionProcessor;

public class ExportSvgAction
	implements
		ActionListener {

	private final ExportDirectorFactory factory;

	public ExportSvgAction(ExportDirectorFactory factory) {
		this.factory = factory;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		EditionManager editionManager = EditionManager.getInstance();
		File[] files = editionManager.chooseEditionFiles();
		EditionProcessor processor = new ExportSvgProcessor(factory);
		editionManager.processFiles(files, processor, true);
	}

}
