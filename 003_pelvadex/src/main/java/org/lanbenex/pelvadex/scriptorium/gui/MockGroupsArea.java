/*
 * A GroupsArea for tests. setup runs the normal wiring and then removes the cell renderer, and the
 * add, edit and remove actions do nothing.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.groups.GroupsArea;

/**
 * A version of the groups list which can be used for testing.
 * 
 */
class MockGroupsArea extends GroupsArea {

	private static final long serialVersionUID = 1L;

	@Override
	public void setup(DrawingDirector drawingDirector) {
		super.setup(drawingDirector);
		// Clearing the renderer after super.setup drops any renderer installed there.
		setCellRenderer(null);
	}

	@Override
	public void addAction() {
	}

	@Override
	public void editAction(int index, GlyphGroup item) {
	}

	@Override
	public void remAction(int index, GlyphGroup item) {
	}
}
