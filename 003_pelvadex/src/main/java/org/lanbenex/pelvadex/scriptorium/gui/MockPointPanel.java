/*
 * A PointPanel for tests. It passes null to the parent constructor and skips locale loading and
 * GUI updates through empty overrides.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointPanel;

class MockPointPanel extends PointPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Public, empty constructor.
	 */
	public MockPointPanel() {
		super(null);
	}

	@Override
	protected void initLocale() {
	}

	/**
	 * Update the GUI.
	 * 
	 * @see org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointPanel#update()
	 */
	@Override
	public void update() {
	}
}
