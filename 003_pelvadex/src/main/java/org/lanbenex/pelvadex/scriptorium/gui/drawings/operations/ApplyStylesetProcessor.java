/*
 * Drawing step that sets each drawing's styleset reference to the chosen styleset file, stored as
 * a URI relative to the default styleset folder.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.operations;

import java.io.File;
import java.net.URI;

import org.lanbenex.pelvadex.file.FileSystemTool;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSetReference;

class ApplyStylesetProcessor extends DrawingConverterProcessor {

	private File stylesetFile;
	private File defaultFolder;

	public ApplyStylesetProcessor(File stylesetFile, File defaultFolder) {
		this.stylesetFile = stylesetFile;
		this.defaultFolder = defaultFolder;
	}

	@Override
	public void processDrawing(Drawing drawing) {
		StyleSetReference styleset = drawing.getStylesetReference();
		// Both inputs are fixed at construction, so every drawing in every processed edition gets
		// the same URI. The reference object is changed in place, and the base class saves the
		// edition afterwards.
		URI fileURI = FileSystemTool.getRelativeURI(this.defaultFolder,
				this.stylesetFile);
		styleset.setUri(fileURI);

	}
}
