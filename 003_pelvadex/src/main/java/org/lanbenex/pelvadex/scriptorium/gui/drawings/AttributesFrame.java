package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;

public class AttributesFrame extends ScriptoriumFrame<AttributesPanel> {
	/**
	 * default serial uid.
	 */
	static final long serialVersionUID = 1L;

	/**
	 * a dialog to display and edit the caption and description of a drawing.
	 */
	public AttributesFrame() {
		AttributesPanel panel = new AttributesPanel(this);
		setPanel(panel);
		// Fixed size that fits the two label and field rows.
		setSize(400, 125);
	}

	/**
	 * setup the dialog with the caption and description of a drawing and show it.
	 * @param drawingDirector the director of the drawing
	 */
	public void setup(DefaultDrawingDirector drawingDirector) {
		// The fields are filled before the frame is shown, so it opens on the drawing's current
		// values.
		getPanel().setup(drawingDirector);
		setVisible(true);
	}
}
