/*
 * Exposes a drawing's points as an element list for the generic UI handler interface, passing
 * reads, appends and removals on to the Drawing that holds them.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.points;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.ui.ElementsHandler;

class PointsHandler implements ElementsHandler<ScriptoriumPoint> {
	private static final long serialVersionUID = 1L;

	private Drawing drawing;

	public PointsHandler(Drawing drawing) {
		this.drawing = drawing;
	}

	@Override
	public List<ScriptoriumPoint> getElements() {
		List<ScriptoriumPoint> points = drawing.getPoints();
		return points;
	}

	@Override
	public void append(ScriptoriumPoint item) {
		// Appending goes straight to the drawing, which holds the point list that getElements
		// reads back.
		drawing.addPoint(item);
	}

	@Override
	public void remove(ScriptoriumPoint item, int index) {
		// The index is ignored and removal is by item, so if a point is in the list twice, the
		// drawing decides which entry goes.
		drawing.removePoint(item);
	}

	@Override
	public void set(int index, ScriptoriumPoint mpoint) {
		// nothing to do
	}
	
	@Override
	public void moveDown(int index) {
	}

	@Override
	public void addAfter(ScriptoriumPoint newPoint, ScriptoriumPoint afterPoint) {
	}

}
