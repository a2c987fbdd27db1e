/*
 * Builds, for a drawing and its area, a one-element fixed-size list holding a single
 * DraftExportDirector with extension svg.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.util.Arrays;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.operations.ExportDirectorFactory;

public class DraftExportDirectorFactory implements ExportDirectorFactory {

	@Override
	public List<ExportDrawingDirector> buildDrawingDirectors(Drawing drawing, DrawingArea drawingArea) {
		return Arrays.asList((ExportDrawingDirector) new DraftExportDirector(drawing, drawingArea, "svg"));
	}

}
