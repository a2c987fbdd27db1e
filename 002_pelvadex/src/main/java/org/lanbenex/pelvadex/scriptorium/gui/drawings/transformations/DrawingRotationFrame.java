/*
 * Window that holds a DrawingRotationPanel at 230 by 170. It passes itself to the panel's
 * constructor, and setup gives the panel the director before showing it.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.transformations;

import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;

public class DrawingRotationFrame extends ScriptoriumFrame<DrawingRotationPanel> {
	private static final long serialVersionUID = 1L;

	public DrawingRotationFrame() {
		DrawingRotationPanel panel = new DrawingRotationPanel(this);
		setPanel(panel);

		setSize(230, 170);
	}

	public void setup(DrawingDirector drawingDirector) {
		getPanel().setup(drawingDirector);
		setVisible(true);
	}
}
