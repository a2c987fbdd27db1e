/*
 * Supplies every point of its drawing for export and builds the output path by appending the
 * configured extension to the document's full path.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.io.File;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

/**
 * l'<em>export director</em> si occupa di produrre il file SVG
 * dei disegni da conservare
 */
public class DraftExportDirector extends AbstractExportDrawingDirector {

	private static final long serialVersionUID = 1L;

	private final String extension;

	public DraftExportDirector(Drawing drawing, DrawingArea drawingArea, String extension) {
		super(drawing, drawingArea);
		this.extension = extension;
	}

	@Override
	public Iterable<ScriptoriumPoint> getPoints() {
		return getDrawing().getPoints();
	}

	@Override
	public String getPath(File docFile) {
		// E.g. /data/ed.xml with extension svg gives /data/ed.xml.svg; the document's own
		// extension is kept.
		return docFile.getPath() + "." + extension;
	}

}
