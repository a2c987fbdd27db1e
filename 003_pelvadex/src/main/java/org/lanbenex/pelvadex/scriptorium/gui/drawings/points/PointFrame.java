package org.lanbenex.pelvadex.scriptorium.gui.drawings.points;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DefaultDrawingDirector;

/**
 * Window for editing one drawing point, built with a PointPanel bound to this frame and a fixed
 * 350×480 size.
 */
public class PointFrame extends ScriptoriumFrame<PointPanel> {

	private static final long serialVersionUID = 1L;

	public PointFrame() {
		PointPanel panel = new PointPanel(this);
		this.setPanel(panel);
		this.setSize(350, 480);
	}

	/**
	 * The frame is shown before the panel is given the director and point. Each call passes the
	 * new pair to the same panel.
	 */
	public void setup(DefaultDrawingDirector director, ScriptoriumPoint point) {
		this.setVisible(true);
		PointPanel panel = this.getPanel();
		panel.setup(director, point);
	}
}
