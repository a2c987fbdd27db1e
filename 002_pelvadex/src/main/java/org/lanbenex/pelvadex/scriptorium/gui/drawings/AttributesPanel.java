/*
 * A form for editing a drawing's caption and description: localized strings are loaded first, then
 * two labelled text fields are built and laid out. setup copies the director's current caption and
 * description into the fields, and okAction writes the edited text back through the same director.
 * setup must therefore run before okAction.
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

/**
 * The generic argument is EditionComponent<?>, but the values edited here are read from and
 * written to a DrawingDirector.
 */
public class AttributesPanel extends ScriptoriumPanel<EditionComponent<?>> {

	static final long serialVersionUID = 1L;

	/**
	 * Assigned only in setup. okAction dereferences it, so calling okAction before setup throws a
	 * NullPointerException.
	 */
	private DrawingDirector director;

	private JTextField captionField;

	private JLabel captionLabel;

	private String captionString;

	private JTextField descriptionField;

	private JLabel descriptionLabel;

	private String descriptionString;

	public AttributesPanel(ScriptoriumFrame<?> parent) {
		// Must come first, because captionString and descriptionString are read just below when
		// the labels are created. If they were created before this call, both labels would get
		// null text.
		initLocale();
		final Preferences pref = Preferences.getInstance();
		final int fontSize = pref.getInteger("text_fields_font_size");
		final int labelFontSize = pref.getInteger("label_font_size");
		final Color bgColor = pref
				.getColor("text_fields_editable_bg_color");
		captionField = Tools.setupTextField(this,
				fontSize, bgColor, parent);
		captionLabel = UITools.setupLabel(captionString, labelFontSize);
		descriptionField = Tools.setupTextField(
				this, fontSize, bgColor, parent);
		descriptionLabel = UITools.setupLabel(descriptionString, labelFontSize);
		setLayout(new GridBagLayout());
		UITools.addComponent(this, captionLabel, 0, 0, 1, 1, 1, 100,
				2, 2);
		UITools.addComponent(this, captionField, 1, 0, 1, 1, 100, 100,
				2, 2);
		UITools.addComponent(this, descriptionLabel, 0, 1, 1, 1, 1, 100,
				2, 2);
		UITools.addComponent(this, descriptionField, 1, 1, 1, 1, 100, 100,
				2, 2);
	}

	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		String locale = Preferences.getInstance().getProperty(
				"locale");
		// The catalog is keyed by this class's runtime name, so a subclass would look up its own
		// catalog rather than this one.
		catalog.loadCatalog(this.getClass().getName(), locale);
		captionString = catalog.translate("caption");
		descriptionString = catalog.translate("description");
	}

	public void setup(DrawingDirector _director) {
		director = _director;
		String caption = director.getCaption();
		String description = director.getDescription();
		captionField.setText(caption);
		descriptionField.setText(description);
	}

	/**
	 * The text is passed on unchecked, so empty or whitespace-only values are stored as they are
	 * and the method always reports success.
	 */
	public boolean okAction() {
		String caption = captionField.getText();
		String description = descriptionField.getText();
		director.setAttributes(caption, description);
		return true;
	}
}
