/*
 * Dialog wrapper that hosts a BackgroundTransformPanel and, in setup, loads the director's
 * background transform into it before showing itself.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;

public class BackgroundTransformFrame extends ScriptoriumFrame<BackgroundTransformPanel> {
	private static final long serialVersionUID = 1L;

	public BackgroundTransformFrame() {
		BackgroundTransformPanel panel = new BackgroundTransformPanel(this);
		setPanel(panel);
		setSize(380, 300);
	}

	public void setup(DefaultDrawingDirector drawingDirector) {
		getPanel().setup(drawingDirector);
		setVisible(true);
	}
}
