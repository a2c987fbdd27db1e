/*
 * Form for the background transform of a drawing, with four fields: magnification, x translation,
 * y translation and rotation. setup reads the director's current Transform and shows each value as
 * text. okAction parses all four as doubles and commits them to the director only if every one
 * parses, returning whether it did.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.Color;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.itools.DefaultPanel;
import org.lanbenex.pelvadex.itools.Tools;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Transform;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UITools;

public class BackgroundTransformPanel extends ScriptoriumPanel<Transform> {
	private static final long serialVersionUID = 1L;
	private String magnificationLabelString;
	private String xTranslationLabelString;
	private String yTranslationLabelString;
	private String rotationLabelString;
	private JTextField magnificationField;
	private JTextField xTranslationField;
	private JTextField yTranslationField;
	private JTextField rotationField;
	private DefaultDrawingDirector director;
	private Transform transform;

	/**
	 * The label strings used here come from initLocale, so it is called first.
	 */
	public BackgroundTransformPanel(ScriptoriumFrame<?> frame) {
		initLocale();
		Preferences preferences = Preferences.getInstance();
		int fontSize = preferences.getInteger("text_fields_font_size");
		Color editableBgColor = preferences.getColor("text_fields_editable_bg_color");

		JLabel magnification_label = new JLabel(this.magnificationLabelString, SwingConstants.RIGHT);
		this.magnificationField = Tools.setupTextField(this, fontSize, editableBgColor, frame);

		JLabel x_translation_label = new JLabel(this.xTranslationLabelString, SwingConstants.RIGHT);
		this.xTranslationField = Tools.setupTextField(this, fontSize, editableBgColor, frame);

		JLabel y_translation_label = new JLabel(this.yTranslationLabelString, SwingConstants.RIGHT);
		this.yTranslationField = Tools.setupTextField(this, fontSize, editableBgColor, frame);

		JLabel rotation_label = new JLabel(this.rotationLabelString, SwingConstants.RIGHT);
		this.rotationField = Tools.setupTextField(this, fontSize, editableBgColor, frame);

		setLayout(new GridBagLayout());
		setBorder(new LineBorder(Color.black));

		// Labels take column-like position 0 with zero weights and fields position 1 with weight
		// 100, so only the fields stretch; each row index pairs one label with its field.
		UITools.addComponent(this, magnification_label, 0, 0, 1, 1, 0, 0, 2, 2);
		UITools.addComponent(this, this.magnificationField, 1, 0, 1, 1, 100, 1, 2, 2);

		UITools.addComponent(this, x_translation_label, 0, 1, 1, 1, 0, 0, 2, 2);
		UITools.addComponent(this, this.xTranslationField, 1, 1, 1, 1, 100, 1, 2, 2);

		UITools.addComponent(this, y_translation_label, 0, 2, 1, 1, 0, 0, 2, 2);
		UITools.addComponent(this, this.yTranslationField, 1, 2, 1, 1, 100, 1, 2, 2);

		UITools.addComponent(this, rotation_label, 0, 3, 1, 1, 0, 0, 2, 2);
		UITools.addComponent(this, this.rotationField, 1, 3, 1, 1, 100, 1, 2, 2);
	}

	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		String locale = Preferences.getInstance().getProperty("locale");
		catalog.loadCatalog(getClass().getName(), locale);
		this.magnificationLabelString = catalog
				.translate("magnificationLabel");
		this.xTranslationLabelString = catalog
				.translate("xTranslationLabel");
		this.yTranslationLabelString = catalog
				.translate("yTranslationLabel");
		this.rotationLabelString = catalog
				.translate("rotationLabel");
	}

	/**
	 * Values come from String.valueOf on the stored transform, e.g. a magnification of 2.0 is
	 * shown as "2.0".
	 */
	public void setup(DefaultDrawingDirector drawingDirector) {
		this.director = drawingDirector;
		this.transform = this.director.getBackgroundTransform();
		this.magnificationField.setText(String.valueOf(this.transform.getMagnification()));
		this.xTranslationField.setText(String.valueOf(this.transform.getXTranslation()));
		this.yTranslationField.setText(String.valueOf(this.transform.getYTranslation()));
		this.rotationField.setText(String.valueOf(this.transform.getRotation()));
	}

	/**
	 * Each field's label string is handed to checkDoubleField, presumably so a parse failure can
	 * name the field. All four checks run before the combined test, so every bad field is checked,
	 * not only the first.
	 */
	@Override
	public boolean okAction() {
		String xText = this.xTranslationField.getText();
		DefaultPanel<Transform>.CheckDoubleField checkX = checkDoubleField(xText, this.xTranslationLabelString);
		String yText = this.yTranslationField.getText();
		DefaultPanel<Transform>.CheckDoubleField checkY = checkDoubleField(yText, this.yTranslationLabelString);
		String magText = this.magnificationField.getText();
		DefaultPanel<Transform>.CheckDoubleField checkMag = checkDoubleField(magText, this.magnificationLabelString);
		String rotText = this.rotationField.getText();
		DefaultPanel<Transform>.CheckDoubleField checkRot = checkDoubleField(rotText, this.rotationLabelString);
		boolean ok = checkX.ok && checkY.ok && checkMag.ok && checkRot.ok;
		// The argument order is x, y, magnification, rotation, unlike the on-screen order.
		// Example: fields magnification "2", x "10.5", y "-3", rotation "45" give
		// setBackgroundTransform(10.5, -3.0, 2.0, 45.0).
		if (ok) {
			this.director.setBackgroundTransform(checkX.value, checkY.value, checkMag.value, checkRot.value);
		}
		return ok;
	}
}
