/*
 * Collects a rotation angle and two further values, labelled x and y rotation, and forwards them
 * to the drawing director once all three parse. The labels come from a message catalog for the
 * preferred locale. The fields are styled from Preferences through Tools.setupTextField. setup
 * must run before okAction because it stores the director that okAction calls.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.drawing_transformations;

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
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DefaultDrawingDirector;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UITools;

public class DrawingRotationPanel extends ScriptoriumPanel<Transform> {
	private static final long serialVersionUID = 1L;
	private String rotationString;
	private String xRotationString;
	private String yRotationString;
	private JTextField rotationField;
	private JTextField xRotationField;
	private JTextField yRotationField;
	private DefaultDrawingDirector director;

	/**
	 * The label strings must be loaded by initLocale before the JLabels are built, or the labels
	 * would show null.
	 */
	public DrawingRotationPanel(ScriptoriumFrame<?> frame) {
		initLocale();
		Preferences preferences = Preferences.getInstance();
		int fontSize = preferences.getInteger("text_fields_font_size");
		Color editableBgColor = preferences.getColor("text_fields_editable_bg_color");
		// A degree sign is appended to the translated rotation label, so the angle is entered in
		// degrees whatever the catalog text says.
		JLabel rotation_label = new JLabel(rotationString + " (\u00b0)", SwingConstants.RIGHT);
		rotationField = Tools.setupTextField(this, fontSize, editableBgColor, frame);
		JLabel xRotation_label = new JLabel(xRotationString, SwingConstants.RIGHT);
		xRotationField = Tools.setupTextField(this, fontSize, editableBgColor, frame);
		JLabel yRotation_label = new JLabel(yRotationString, SwingConstants.RIGHT);
		yRotationField = Tools.setupTextField(this, fontSize, editableBgColor, frame);

		setLayout(new GridBagLayout());
		setBorder(new LineBorder(Color.black));

		// Rows 0 to 2 each hold a label beside its text field. The fields are given weight 100
		// while the labels get 0.
		UITools.addComponent(this, rotation_label, 0, 0, 1, 1, 0, 0,
				2, 2);
		UITools.addComponent(this, rotationField, 1, 0, 1, 1, 100, 1,
				2, 2);
		UITools.addComponent(this, xRotation_label, 0, 1, 1, 1, 0, 0,
				2, 2);
		UITools.addComponent(this, xRotationField, 1, 1, 1, 1, 100, 1,
				2, 2);
		UITools.addComponent(this, yRotation_label, 0, 2, 1, 1, 0, 0,
				2, 2);
		UITools.addComponent(this, yRotationField, 1, 2, 1, 1, 100,
				1, 2, 2);
	}

	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		String locale = Preferences.getInstance().getProperty("locale");
		catalog.loadCatalog(this.getClass().getName(), locale);
		rotationString = catalog.translate("rotation");
		xRotationString = catalog.translate("xRotation");
		yRotationString = catalog.translate("yRotation");
	}

	/**
	 * All three fields start at 0 on each opening, so accepting the dialog unchanged sends a
	 * rotation of 0 degrees with x and y of 0.
	 */
	public void setup(DefaultDrawingDirector drawingDirector) {
		director  = drawingDirector;
		rotationField.setText("0");
		xRotationField.setText("0");
		yRotationField.setText("0");
	}

	/**
	 * Each field is checked with its own label so that checkDoubleField can name it. okAction
	 * returns false, and calls nothing, unless all three checks succeed.
	 */
	@Override
	public boolean okAction() {
		String rotText = rotationField.getText();
		DefaultPanel<Transform>.CheckDoubleField checkRot = checkDoubleField(rotText, rotationString);
		String xRotText = xRotationField.getText();
		DefaultPanel<Transform>.CheckDoubleField checkXRot = checkDoubleField(xRotText, xRotationString);
		String yRotText = yRotationField.getText();
		DefaultPanel<Transform>.CheckDoubleField checkYRot = checkDoubleField(yRotText, yRotationString);
		boolean ok = checkRot.ok && checkXRot.ok && checkYRot.ok;
		if(ok) {
			// The director receives the angle first and then the x and y values, in the same order
			// as the fields.
			director.executeDrawingRotation(checkRot.value, checkXRot.value, checkYRot.value);
		}
		return ok;
	}

}
