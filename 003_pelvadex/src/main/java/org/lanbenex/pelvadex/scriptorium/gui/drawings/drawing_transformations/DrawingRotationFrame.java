/*
 * Window that hosts a DrawingRotationPanel at 230 by 170. It passes itself into the panel's
 * constructor, and setup resets the panel before showing it.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.drawing_transformations;

import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DefaultDrawingDirector;

public class DrawingRotationFrame extends ScriptoriumFrame<DrawingRotationPanel> {

	private static final long serialVersionUID = 1L;

	public DrawingRotationFrame()  {
		DrawingRotationPanel panel = new DrawingRotationPanel(this);
		setPanel(panel);
		setSize(230, 170);

	}

	public void setup(DefaultDrawingDirector drawingDirector) {
		getPanel().setup(drawingDirector);
		setVisible(true);
	}
	
	

}
