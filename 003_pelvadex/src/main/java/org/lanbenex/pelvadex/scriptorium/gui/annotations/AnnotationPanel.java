/*
 * Builds the editor for one annotation's text: a TextAreaField, sized and coloured from
 * Preferences, is wrapped in a scroll pane laid out in a GridBagLayout. setField then hands the
 * text area to ValuedLeafPanel, which handles loading and storing the annotation value.
 */
package org.lanbenex.pelvadex.scriptorium.gui.annotations;

import java.awt.GridBagLayout;

import javax.swing.JScrollPane;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Annotation;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ValuedLeafPanel;
import org.lanbenex.pelvadex.ui.UITools;

/**
 * This class represents the panel to edit the text of a single Annotation.
 */
public class AnnotationPanel extends ValuedLeafPanel<Annotation> {
	private static final long serialVersionUID = 1L;

	public AnnotationPanel() {
		Preferences preferences = Preferences.getInstance();
		TextAreaField field = new TextAreaField();
		JScrollPane scrollPane = UITools.setupTextArea(field,
				preferences.getInteger("text_fields_font_size"),
				preferences.getColor("text_fields_editable_bg_color"));
		setLayout(new GridBagLayout());
		UITools.addComponent(this, scrollPane, 0, 0, 1, 1, 10, 10, 1, 2);
		setField(field);
	}
}
