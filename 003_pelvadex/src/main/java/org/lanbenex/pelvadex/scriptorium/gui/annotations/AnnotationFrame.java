/*
 * Hosts an AnnotationPanel in a 500 by 300 window; setup hands the panel a shared annotation model
 * and an index, then shows the window, so one frame can be reused for successive annotations.
 */
package org.lanbenex.pelvadex.scriptorium.gui.annotations;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Annotation;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

/**
 * This class is the frame that hosts the AnnotationPanel to modify Annotations
 * content.
 */
public class AnnotationFrame extends ScriptoriumFrame<AnnotationPanel> {

	public static final long serialVersionUID = 1L;

	public AnnotationFrame() {
		AnnotationPanel panel = new AnnotationPanel();
		setPanel(panel);
		setSize(500, 300);
	}

	public void setup(GenericSelectionModel<Annotation> annotations, int index) {
		AnnotationPanel panel = getPanel();
		panel.setup(annotations, index);
		setVisible(true);
	}
}
