/*
 * Window that hosts a DrawingMagnificationPanel at 280 by 170. It passes itself to the panel,
 * which hands the frame to Tools.setupTextField for each field. setup initializes the panel and
 * then shows the window.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.drawing_transformations;

import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DefaultDrawingDirector;

public class DrawingMagnificationFrame extends ScriptoriumFrame<DrawingMagnificationPanel> {

	private static final long serialVersionUID = 1L;

	public DrawingMagnificationFrame() {
		DrawingMagnificationPanel panel = new DrawingMagnificationPanel(this);
		setPanel(panel);
		setSize(280, 170);


	}

	public void setup(DefaultDrawingDirector drawingDirector) {
		getPanel().setup(drawingDirector);
		setVisible(true);
	}

}
