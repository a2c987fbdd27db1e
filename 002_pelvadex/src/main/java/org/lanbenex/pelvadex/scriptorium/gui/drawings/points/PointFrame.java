/*
 * A window that holds a PointPanel built with this frame as its owner, so the panel runs in
 * standalone mode with every field shown; setup makes the window visible and then hands the
 * director and point to the panel.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.points;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;

public class PointFrame extends ScriptoriumFrame<PointPanel> {

	private static final long serialVersionUID = 1L;

	public PointFrame() {
		PointPanel panel = new PointPanel(this);
		setPanel(panel);
		this.setSize(350, 480); // FIXME: gérer ça par ScriptoriumPanel plutôt ?
	}

	public void setup(DrawingDirector director, ScriptoriumPoint point) {
		this.setVisible(true);
		PointPanel panel = this.getPanel();
		panel.setup(director, point);
	}
}
