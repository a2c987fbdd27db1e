/*
 * Edits the four values of a drawing's background transform. setup reads the director's current
 * Transform and shows magnification, x and y translation, and rotation as text. okAction parses
 * all four fields and applies them only if every one is a valid double. Label strings come from a
 * per-class message catalog that is loaded before any component is built.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.Color;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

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

	private DrawingDirector director;

	/**
	 * This holds the Transform fetched in setup and is used only to fill the fields. Edits are not
	 * written into it; they go through director.setBackgroundTransform.
	 */
	private Transform transform;

	public BackgroundTransformPanel(ScriptoriumFrame<?> parent) {
		// Runs before the JLabels are built, because their text is read from the four label-string
		// fields set here.
		initLocale();
		final Preferences pref = Preferences.getInstance();
		final int fontSize = pref.getInteger("text_fields_font_size");
		final Color bgColor = pref
				.getColor("text_fields_editable_bg_color");
		JLabel magnification_label = new JLabel(magnificationLabelString,
				JLabel.RIGHT);
		magnificationField = Tools.setupTextField(
				this, fontSize, bgColor, parent);
		JLabel x_translation_label = new JLabel(xTranslationLabelString,
				JLabel.RIGHT);
		xTranslationField = Tools.setupTextField(
				this, fontSize, bgColor, parent);
		JLabel y_translation_label = new JLabel(yTranslationLabelString,
				JLabel.RIGHT);
		yTranslationField = Tools.setupTextField(
				this, fontSize, bgColor, parent);
		JLabel rotation_label = new JLabel(rotationLabelString, JLabel.RIGHT);
		rotationField = Tools.setupTextField(this,
				fontSize, bgColor, parent);
		setLayout(new GridBagLayout());
		setBorder(new LineBorder(Color.black));
		UITools.addComponent(this, magnification_label, 0, 0, 1, 1, 0, 0,
				2, 2);
		UITools.addComponent(this, magnificationField, 1, 0, 1, 1, 100, 1,
				2, 2);
		UITools.addComponent(this, x_translation_label, 0, 1, 1, 1, 0, 0,
				2, 2);
		UITools.addComponent(this, xTranslationField, 1, 1, 1, 1, 100, 1,
				2, 2);
		UITools.addComponent(this, y_translation_label, 0, 2, 1, 1, 0, 0,
				2, 2);
		UITools.addComponent(this, yTranslationField, 1, 2, 1, 1, 100, 1,
				2, 2);
		UITools.addComponent(this, rotation_label, 0, 3, 1, 1, 0, 0,
				2, 2);
		UITools.addComponent(this, rotationField, 1, 3, 1, 1, 100, 1,
				2, 2);
	}

	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		String locale = Preferences.getInstance().getProperty(
				"locale");
		catalog.loadCatalog(this.getClass().getName(), locale);
		magnificationLabelString = catalog.translate("magnificationLabel");
		xTranslationLabelString = catalog.translate("xTranslationLabel");
		yTranslationLabelString = catalog.translate("yTranslationLabel");
		rotationLabelString = catalog.translate("rotationLabel");
	}

	public void setup(DrawingDirector _director) {
		this.director = _director;
		transform = director.getBackgroundTransform();
		// String.valueOf writes the numbers in Java's default double format, so a magnification of
		// 1 shows as "1.0". okAction must parse that form back.
		magnificationField.setText(String.valueOf(transform.getMagnification()));
		xTranslationField.setText(String.valueOf(transform.getXTranslation()));
		yTranslationField.setText(String.valueOf(transform.getYTranslation()));
		rotationField.setText(String.valueOf(transform.getRotation()));
	}

	/**
	 * Each field is checked with its own label string, presumably so a failure can name the field.
	 * All four checks run even after one fails, because the calls are made before the results are
	 * combined.
	 */
	public boolean okAction() {
		String xText = xTranslationField.getText();
		CheckDoubleField checkX = checkDoubleField(xText,
				xTranslationLabelString);
		String yText = yTranslationField.getText();
		CheckDoubleField checkY = checkDoubleField(yText,
				yTranslationLabelString);
		String magText = magnificationField.getText();
		CheckDoubleField checkMag = checkDoubleField(magText,
				magnificationLabelString);
		String rotText = rotationField.getText();
		CheckDoubleField checkRot = checkDoubleField(rotText,
				rotationLabelString);
		// One bad field rejects the whole edit: the director is left unchanged and false is
		// returned.
		boolean ok = checkX.ok && checkY.ok && checkMag.ok && checkRot.ok;
		if (ok) {
			// The arguments go in the order x, y, magnification, rotation, which is not the order
			// the fields are shown in (magnification first). Keep this order if the signature of
			// setBackgroundTransform changes.
			director.setBackgroundTransform(checkX.value, checkY.value,
					checkMag.value, checkRot.value);
		}
		return ok;
	}
	
}
