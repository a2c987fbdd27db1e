/*
 * Window that hosts a DrawingInversionPanel at a fixed 270 by 170 size and opens it for a given
 * drawing director.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.drawing_transformations;

import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DefaultDrawingDirector;

public class DrawingInversionFrame extends ScriptoriumFrame<DrawingInversionPanel> {

	private static final long serialVersionUID = 1L;

	public DrawingInversionFrame() {
		DrawingInversionPanel panel = new DrawingInversionPanel();
		setPanel(panel);
		setSize(270, 170);


	}

	/**
	 * The panel is reset before setVisible, so the window never appears showing the selections or
	 * coordinate from an earlier use.
	 */
	public void setup(DefaultDrawingDirector drawingDirector) {
		getPanel().setup(drawingDirector);
		setVisible(true);
	}

}
