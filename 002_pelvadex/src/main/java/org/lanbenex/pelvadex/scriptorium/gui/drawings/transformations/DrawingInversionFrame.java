/*
 * Window that holds a DrawingInversionPanel at a fixed 270 by 170 size; setup hands the panel its
 * director, then shows the window.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.transformations;

import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;

public class DrawingInversionFrame extends ScriptoriumFrame<DrawingInversionPanel> {

	private static final long serialVersionUID = 1L;

	public DrawingInversionFrame() {
		DrawingInversionPanel panel = new DrawingInversionPanel();
		setPanel(panel);

		setSize(270, 170);
	}

	public void setup(DrawingDirector drawingDirector) {
		// Runs before setVisible so the buttons are wired and the inputs reset before the user
		// sees them.
		getPanel().setup(drawingDirector);
		setVisible(true);
	}
}
