/*
 * Window that holds a DrawingTranslationPanel at 230 by 150. It passes itself to the panel's
 * constructor, and setup gives the panel the director before showing it.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.transformations;

import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;

public class DrawingTranslationFrame extends
		ScriptoriumFrame<DrawingTranslationPanel> {
	private static final long serialVersionUID = 1L;

	public DrawingTranslationFrame() {
		DrawingTranslationPanel panel = new DrawingTranslationPanel(this);
		setPanel(panel);

		setSize(230, 150);
	}

	public void setup(DrawingDirector drawingDirector) {
		getPanel().setup(drawingDirector);
		setVisible(true);
	}
}
