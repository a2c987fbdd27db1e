/*
 * Window that holds a DrawingMagnificationPanel at 280 by 170. It passes itself to the panel's
 * constructor, and setup gives the panel the director before showing it.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.transformations;

import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;

public class DrawingMagnificationFrame extends ScriptoriumFrame<DrawingMagnificationPanel> {
	private static final long serialVersionUID = 1L;

	public DrawingMagnificationFrame() {
		DrawingMagnificationPanel panel = new DrawingMagnificationPanel(this);
		setPanel(panel);

		setSize(280, 170);
	}

	public void setup(DrawingDirector drawingDirector) {
		getPanel().setup(drawingDirector);
		setVisible(true);
	}
}
