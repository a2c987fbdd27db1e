/*
 * A 500 by 300 window around one AnnotationPanel. Setup points the panel at a selection model and
 * index, so one window can be reused for different annotations.
 */
package org.lanbenex.pelvadex.scriptorium.gui.annotations;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Annotation;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

/**
 * A window for handling annotation editing.
 */
public class AnnotationFrame extends ScriptoriumFrame<AnnotationPanel> {
	public static final long serialVersionUID = 1L;
	
	public AnnotationFrame() {
		AnnotationPanel panel = new AnnotationPanel();
		setPanel(panel);
		setSize(500,300);
	}
	
	/**
	 * The panel is set up before setVisible, so the window appears already showing the chosen
	 * entry.
	 */
	public void setup(GenericSelectionModel<Annotation> annotations,
			int index) {
		AnnotationPanel panel = getPanel();
		panel.setup(annotations, index);
		setVisible(true);
	}
}
