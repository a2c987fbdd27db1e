/*
 * Supplies the export directors for one drawing in a fixed order. First comes the NDraft director,
 * which writes to the document path plus .svg. Second comes a DraftExportDirector given orig.svg.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.util.Arrays;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DraftExportDirector;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.ExportDrawingDirector;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.operations.ExportDirectorFactory;

public class NDraftExportDirectoryFactory implements ExportDirectorFactory {

	@Override
	public List<ExportDrawingDirector> buildDrawingDirectors(
			Drawing drawing, DrawingArea drawingArea) {
		// Arrays.asList returns a fixed-size list, so callers can reorder its entries but cannot
		// add or remove them.
		return Arrays.asList(
				new ExportDrawingDirector[] {
						new NDraftExportDirector(drawing, drawingArea),
						new DraftExportDirector(drawing, drawingArea, "orig.svg")
				});
	}

}
