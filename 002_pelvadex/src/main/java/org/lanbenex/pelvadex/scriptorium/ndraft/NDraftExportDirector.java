/*
 * Prepares an NDraft drawing for SVG export. The constructor takes the drawing's point list and
 * runs the drawing's compute actions over it with NDraftDrawingDirector.applyActions. getPoints
 * and getComputedShapes then hand that same stored list to the export base class.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.Shape;
import java.io.File;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.AbstractExportDrawingDirector;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingArea;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;

public class NDraftExportDirector extends AbstractExportDrawingDirector {

	private static final long serialVersionUID = 1L;
	private List<ScriptoriumPoint> points;

	public NDraftExportDirector(Drawing drawing, DrawingArea drawingArea) {
		super(drawing, drawingArea);
		this.points = drawing.getPoints();
		List<ComputeAction> actions = drawing.getComputeActions();
		// This runs before any getter can be called, so every later call sees the points after the
		// actions were applied.
		NDraftDrawingDirector.applyActions(this.points, actions);
	}
	
	@Override
	public Iterable<ScriptoriumPoint> getPoints() {
		return this.points;
	}

	@Override
	public String getPath(File docFile) {
		return docFile.getPath() + ".svg";
	}

	@Override
	public Iterable<Shape> getComputedShapes() {
		// The actions are read from the drawing again on each call, but the points are always the
		// list stored by the constructor.
		List<ComputeAction> actions = this.drawing.getComputeActions();
		return NDraftDrawingDirector.getComputedShapes(this.points, actions);
	}


}
