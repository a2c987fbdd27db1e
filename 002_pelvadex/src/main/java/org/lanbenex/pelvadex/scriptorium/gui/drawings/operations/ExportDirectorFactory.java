/*
 * Builds the export directors for one drawing shown in a drawing area. ExportSvgAction and its
 * processor pass an implementation on to EditionStreamer.exportSvg.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.operations;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.ExportDrawingDirector;

public interface ExportDirectorFactory {

	public List<ExportDrawingDirector> buildDrawingDirectors(
			Drawing drawing,
			DrawingArea drawingArea);

}
