/*
 * Menu action that asks the user for edition files and then for one styleset file, and points
 * every drawing in those editions at that styleset. The chooser's title is translated once, in the
 * constructor, from a message catalog loaded for the runtime class name and the "locale"
 * preference. The edition files are picked before the styleset dialog opens, and cancelling the
 * styleset dialog returns before any file is processed. The rewriting and saving are done by
 * ApplyStylesetProcessor, which is driven by EditionManager.processFiles.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.operations;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.scriptorium.services.EditionProcessor;
import org.lanbenex.pelvadex.tools.MessageCatalog;

public class ApplyStylesetAction implements ActionListener {

	private String chooseStylesetString;

	public ApplyStylesetAction() {
		Preferences preferences = Preferences.getInstance();
		MessageCatalog catalog = new MessageCatalog();
		String locale = preferences.getProperty("locale");
		// The catalog is keyed by the runtime class, so a subclass would load the catalog under
		// its own name rather than this one.
		@SuppressWarnings({ "unchecked" })
		Class<? extends ApplyStylesetAction> objClass = (Class<? extends ApplyStylesetAction>) this
				.getClass();
		String className = objClass.getName();
		catalog.loadCatalog(className, locale);
		this.chooseStylesetString = catalog.translate("chooseStyleset");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		EditionManager manager = EditionManager.getInstance();
		File[] files = manager.chooseEditionFiles();
		// A new, empty Edition exists here only to ask the manager for the default styleset
		// folder. That folder both opens the chooser and later serves as the base of the relative
		// URI.
		Edition edition = new Edition();
		File defaultFolder = manager.getStylesetDefaultFolder(edition);
		File stylesetFile = this.getStylesetFile(defaultFolder);
		if (stylesetFile == null) {
			return;
		}
		EditionProcessor processor = new ApplyStylesetProcessor(stylesetFile,
				defaultFolder);
		manager.processFiles(files, processor, true);
	}

	/**
	 * Returns null when the dialog is cancelled or closed, and the caller then processes nothing.
	 */
	private File getStylesetFile(File defaultFolder) {
		JFileChooser chooser = new JFileChooser(defaultFolder);
		chooser.setMultiSelectionEnabled(false);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setDialogTitle(this.chooseStylesetString);
		int result = chooser.showOpenDialog(null);
		File stylesetFile;
		if (result == JFileChooser.APPROVE_OPTION) {
			stylesetFile = chooser.getSelectedFile();
		} else {
			stylesetFile = null;
		}
		return stylesetFile;
	}

}
