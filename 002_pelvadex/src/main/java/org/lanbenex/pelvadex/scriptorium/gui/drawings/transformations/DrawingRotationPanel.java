/*
 * Reads a rotation angle plus x and y values from three text fields and forwards them, in that
 * order, to DrawingDirector.executeDrawingRotation. The constructor loads translated labels, takes
 * the font size and editable color from Preferences, and builds each field with
 * Tools.setupTextField and the owning frame. setup, called by DrawingRotationFrame.setup before
 * the window appears, stores the director and sets every field to 0. okAction checks all three
 * texts and calls the director only if each passes. The angle is passed on without conversion.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.transformations;

import java.awt.Color;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.itools.Tools;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Transform;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;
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

	private DrawingDirector director;

	public DrawingRotationPanel(ScriptoriumFrame<?> frame) {
		// Fills the strings the labels below are built from, so it must run first.
		initLocale();

		Preferences preferences = Preferences.getInstance();
		int fontSize = preferences.getInteger("text_fields_font_size");
		Color editableBgColor = preferences
				.getColor("text_fields_editable_bg_color");

		// The degree sign is appended in code rather than taken from the catalog, so every
		// translation of the label shows the same unit.
		JLabel rotation_label = new JLabel(rotationString + " (\u00b0)",
				SwingConstants.RIGHT);
		rotationField = Tools.setupTextField(this, fontSize, editableBgColor,
				frame);

		JLabel xRotation_label = new JLabel(xRotationString,
				SwingConstants.RIGHT);
		xRotationField = Tools.setupTextField(this, fontSize, editableBgColor,
				frame);

		JLabel yRotation_label = new JLabel(yRotationString,
				SwingConstants.RIGHT);
		yRotationField = Tools.setupTextField(this, fontSize, editableBgColor,
				frame);

		setLayout(new GridBagLayout());
		this.setBorder(new LineBorder(Color.black));
		UITools.addComponent(this, rotation_label, 0, 0, 1, 1,
				0, 0,
				2, 2);
		UITools.addComponent(this, rotationField, 1, 0, 1, 1,
				100, 1,
				2, 2);

		UITools.addComponent(this, xRotation_label, 0, 1, 1, 1,
				0, 0,
				2, 2);
		UITools.addComponent(this, xRotationField, 1, 1, 1, 1,
				100, 1,
				2, 2);

		UITools.addComponent(this, yRotation_label, 0, 2, 1, 1,
				0, 0,
				2, 2);
		UITools.addComponent(this, yRotationField, 1, 2, 1, 1,
				100, 1,
				2, 2);
	}

	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		String locale = Preferences.getInstance().getProperty("locale");
		catalog.loadCatalog(getClass().getName(), locale);
		rotationString = catalog.translate("rotation");
		xRotationString = catalog.translate("xRotation");
		yRotationString = catalog.translate("yRotation");
	}

	/**
	 * Called on each showing, so earlier entries are reset to 0 and the director used by okAction
	 * is replaced.
	 */
	public void setup(DrawingDirector drawingDirector) {
		this.director = drawingDirector;

		// default decisions
		rotationField.setText("0");
		xRotationField.setText("0");
		yRotationField.setText("0");
	}

	@Override
	public boolean okAction() {
		String rotText = rotationField.getText();
		// checkDoubleField receives the plain rotationString, without the degree suffix shown on
		// the label.
		CheckDoubleField checkRot = checkDoubleField(rotText, rotationString);
		String xRotText = xRotationField.getText();
		CheckDoubleField checkXRot = checkDoubleField(xRotText,
				xRotationString);
		String yRotText = yRotationField.getText();
		CheckDoubleField checkYRot = checkDoubleField(yRotText,
				yRotationString);

		// Every field was already checked above. Any failure skips the rotation and returns false,
		// leaving the frame to act on that result.
		boolean ok = checkRot.ok && checkXRot.ok && checkYRot.ok;
		if (ok) {
			director.executeDrawingRotation(checkRot.value, checkXRot.value,
					checkYRot.value);
		}
		return ok;
	}
}
