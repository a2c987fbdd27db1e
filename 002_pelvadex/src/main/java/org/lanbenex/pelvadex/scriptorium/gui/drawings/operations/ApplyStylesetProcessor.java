/*
 * Sets the styleset reference of each drawing passed to it to the chosen styleset file, expressed
 * relative to the default styleset folder, so every drawing processed in a batch points at the
 * same file.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.operations;

import java.io.File;
import java.net.URI;

import org.lanbenex.pelvadex.file.FileSystemTools;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSetReference;

class ApplyStylesetProcessor
	extends DrawingConverterProcessor {

	private File stylesetFile;
	private File defaultFolder;

	public ApplyStylesetProcessor(File stylesetFile, File defaultFolder) {
		this.stylesetFile = stylesetFile;
		this.defaultFolder = defaultFolder;
	}

	@Override
	public void processDrawing(Drawing drawing) {
		StyleSetReference styleset = drawing.getStylesetReference();
		URI uri = FileSystemTools.getRelativeURI(defaultFolder, stylesetFile);
		styleset.setUri(uri);
	}

}
