/*
 * A 400 by 125 frame whose AttributesPanel is built once in the constructor; setup binds that
 * panel to a drawing director and then shows the frame.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;

public class AttributesFrame extends ScriptoriumFrame<AttributesPanel> {
	
	static final long serialVersionUID = 1L;
	
	public AttributesFrame() {
		AttributesPanel panel = new AttributesPanel(this);
		setPanel(panel);
		setSize(400,125);
	}
	
	public void setup(
			DrawingDirector drawingDirector) {
		AttributesPanel panel = getPanel();
		panel.setup(drawingDirector);
		setVisible(true);
	}

}
