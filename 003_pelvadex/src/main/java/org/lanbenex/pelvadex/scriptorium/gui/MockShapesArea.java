/*
 * A ShapesArea for tests. setup does the normal wiring and then clears the cell renderer, and the
 * add, edit and remove actions do nothing.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapesArea;

class MockShapesArea extends ShapesArea {

	private static final long serialVersionUID = 1L;

	@Override
	public void setup(DrawingDirector drawingDirector) {
		super.setup(drawingDirector);
		// Any renderer installed by super.setup is replaced with null.
		setCellRenderer(null);
	}

	@Override
	public void addAction() {
	}

	@Override
	public void editAction(int index, ScriptoriumShape item) {
	}

	@Override
	public void remAction(int index, ScriptoriumShape item) {
	}

}
