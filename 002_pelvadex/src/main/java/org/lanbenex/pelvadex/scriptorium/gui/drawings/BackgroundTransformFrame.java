/*
 * A window holding a single BackgroundTransformPanel. setup fills the panel from a director and
 * only then shows the window, so it never appears with empty fields.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;

public class BackgroundTransformFrame extends
		ScriptoriumFrame<BackgroundTransformPanel> {
	
	private static final long serialVersionUID = 1L;

	public BackgroundTransformFrame() {
		BackgroundTransformPanel main_panel = new BackgroundTransformPanel(this);
		setPanel(main_panel);
		setSize(380, 300);
	}

	public void setup(DrawingDirector _director) {
		getPanel().setup(_director);
		setVisible(true);
	}
	
}
