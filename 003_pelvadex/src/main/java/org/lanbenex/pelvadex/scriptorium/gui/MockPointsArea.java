/*
 * A PointsArea for tests whose setup does the normal wiring and then sets the cell renderer to
 * null.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointsArea;

class MockPointsArea extends PointsArea {

	private static final long serialVersionUID = 1L;

	@Override
	public void setup(DrawingDirector drawingDirector) {
		super.setup(drawingDirector);
		setCellRenderer(null);
	}
}
