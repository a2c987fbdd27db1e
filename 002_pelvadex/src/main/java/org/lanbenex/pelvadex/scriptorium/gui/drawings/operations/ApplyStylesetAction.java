/*
 * Lets the user point a batch of edition files at one styleset file. The localized dialog title is
 * loaded once, when the action is built. On each action the user chooses the edition files first,
 * then the styleset file in a chooser opened on the default styleset folder. Both are then handed,
 * with an ApplyStylesetProcessor, to EditionManager.processFiles.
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

public class ApplyStylesetAction
	implements
		ActionListener {

	private String chooseStylesetString;

	public ApplyStylesetAction() {
		Preferences preferences = Preferences.getInstance();
		MessageCatalog catalog = new MessageCatalog();
		String locale = preferences.getProperty("locale");
		Class<? extends ApplyStylesetAction> objClass = this.getClass();
		String className = objClass.getName();
		catalog.loadCatalog(className, locale);
		chooseStylesetString = catalog.translate("chooseStyleset");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		EditionManager editionManager = EditionManager.getInstance();
		File[] files = editionManager.chooseEditionFiles();
		// A new empty Edition serves only to ask for the default styleset folder. That folder is
		// both where the chooser starts and the base of the relative link.
		Edition exampleEdition = new Edition();
		File defaultFolder = EditionManager.getStylesetDefaultFolder(exampleEdition);
		File stylesetFile = getStylesetFile(defaultFolder);
		// Cancelling the styleset chooser stops here, although the edition files were already
		// chosen.
		if (stylesetFile == null) {
			return;
		}
		EditionProcessor processor = new ApplyStylesetProcessor(stylesetFile, defaultFolder);
		editionManager.processFiles(files, processor, true);
	}

	private File getStylesetFile(File defaultFolder) {
		JFileChooser chooser = new JFileChooser(defaultFolder);
		chooser.setMultiSelectionEnabled(false);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setDialogTitle(chooseStylesetString);
		File stylesetFile;
		int result = chooser.showOpenDialog(null);
		if (result == JFileChooser.APPROVE_OPTION) {
			stylesetFile = chooser.getSelectedFile();
		} else {
			// Cancelling or closing the dialog gives null, and then no file is processed.
			stylesetFile = null;
		}
		return stylesetFile;
	}

}
