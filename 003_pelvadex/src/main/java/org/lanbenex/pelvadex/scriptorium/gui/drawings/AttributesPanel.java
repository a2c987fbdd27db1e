/*
 * Form for the caption and description of a drawing. The constructor builds the localized labels
 * and two text fields. setup copies the director's current values into the fields. okAction writes
 * both fields back to the director in one setAttributes call.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.Color;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.lanbenex.pelvadex.itools.Tools;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UITools;

public class AttributesPanel extends ScriptoriumPanel<EditionComponent<?>> {
	static final long serialVersionUID = 1L;
	private DefaultDrawingDirector director;
	private JTextField captionField;
	private JLabel captionLabel;
	private String captionString;
	private JTextField descriptionField;
	private JLabel descriptionLabel;
	private String descriptionString;

	public AttributesPanel(ScriptoriumFrame<?> frame) {
		// Must run before the labels are built, because setupLabel reads captionString and
		// descriptionString, which stay null until then.
		initLocale();
		Preferences preferences = Preferences.getInstance();
		int fontSize = preferences.getInteger("text_fields_font_size");
		int labelSize = preferences.getInteger("label_font_size");
		Color editableBgColor = preferences
				.getColor("text_fields_editable_bg_color");

		this.captionField = Tools.setupTextField(this, fontSize,
				editableBgColor, frame);
		this.captionLabel = UITools.setupLabel(this.captionString, labelSize);

		this.descriptionField = Tools.setupTextField(this, fontSize,
				editableBgColor, frame);
		this.descriptionLabel = UITools.setupLabel(this.descriptionString,
				labelSize);

		setLayout(new GridBagLayout());

		// Each label differs from its field only in the first argument and in the 1 versus 100
		// weight-like argument, so extra width goes mostly to the field.
		UITools.addComponent(this, this.captionLabel, 0, 0, 1, 1, 1, 100, 2, 2);
		UITools.addComponent(this, this.captionField, 1, 0, 1, 1, 100, 100, 2,
				2);

		UITools.addComponent(this, this.descriptionLabel, 0, 1, 1, 1, 1, 100,
				2, 2);
		UITools.addComponent(this, this.descriptionField, 1, 1, 1, 1, 100, 100,
				2, 2);
	}

	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		String locale = Preferences.getInstance().getProperty("locale");
		catalog.loadCatalog(getClass().getName(), locale);
		this.captionString = catalog.translate("caption");
		this.descriptionString = catalog.translate("description");
	}

	/**
	 * Precondition for okAction: director is only assigned here, so calling okAction before setup
	 * would dereference null.
	 */
	public void setup(DefaultDrawingDirector drawingDirector) {
		this.director = drawingDirector;
		String caption = drawingDirector.getCaption();
		String description = drawingDirector.getDescription();
		this.captionField.setText(caption);
		this.descriptionField.setText(description);
	}

	/**
	 * No validation is done: any text, including empty, is passed on, and the method always
	 * reports success.
	 */
	@Override
	public boolean okAction() {
		String caption = this.captionField.getText();
		String description = this.descriptionField.getText();
		this.director.setAttributes(caption, description);
		return true;
	}
}
