/*
 * Collects a magnification factor and two further values, labelled x and y magnification, and
 * sends them to the drawing director. Labels are loaded from a locale-specific message catalog.
 * Text fields are built by Tools.setupTextField with the font size and editable background colour
 * from Preferences. setup stores the director and fills the defaults, and it must run before
 * okAction, which uses that director.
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

public class DrawingMagnificationPanel extends ScriptoriumPanel<Transform> {
	private static final long serialVersionUID = 1L;
	private String magnificationString;
	private String xMagnificationString;
	private String yMagnificationString;
	private JTextField magnificationField;
	private JTextField xMagnificationField;
	private JTextField yMagnificationField;
	private DefaultDrawingDirector director;

	/**
	 * initLocale runs before any JLabel is created, because the labels read the strings it fills.
	 * The frame is only forwarded to Tools.setupTextField.
	 */
	public DrawingMagnificationPanel(ScriptoriumFrame<?> frame) {
		initLocale();
		Preferences preferences = Preferences.getInstance();
		// The font size and background colour are read once and shared by all three fields.
		int fontSize = preferences.getInteger("text_fields_font_size");
		Color editableBgColor = preferences.getColor("text_fields_editable_bg_color");
		JLabel magnification_label = new JLabel(magnificationString, SwingConstants.RIGHT);
		magnificationField = Tools.setupTextField(this, fontSize, editableBgColor, frame);
		JLabel xMagnification_label = new JLabel(xMagnificationString, SwingConstants.RIGHT);
		xMagnificationField = Tools.setupTextField(this, fontSize, editableBgColor, frame);
		JLabel yMagnification_label = new JLabel(yMagnificationString, SwingConstants.RIGHT);
		yMagnificationField = Tools.setupTextField(this, fontSize, editableBgColor, frame);

		setLayout(new GridBagLayout());
		setBorder(new LineBorder(Color.black));

		// Each row pairs a label with its field. The label and field are added with different
		// weight arguments, and the fields receive 100.
		UITools.addComponent(this, magnification_label, 0, 0, 1, 1, 0, 0,
				2, 2);
		UITools.addComponent(this, magnificationField, 1, 0, 1, 1, 100, 1,
				2, 2);
		UITools.addComponent(this, xMagnification_label, 0, 1, 1, 1, 0, 0,
				2, 2);
		UITools.addComponent(this, xMagnificationField, 1, 1, 1, 1, 100, 1,
				2, 2);
		UITools.addComponent(this, yMagnification_label, 0, 2, 1, 1, 0, 0,
				2, 2);
		UITools.addComponent(this, yMagnificationField, 1, 2, 1, 1, 100,
				1, 2, 2);
	}

	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		String locale = Preferences.getInstance().getProperty("locale");
		catalog.loadCatalog(this.getClass().getName(), locale);
		magnificationString = catalog.translate("magnification");
		xMagnificationString = catalog.translate("xMagnification");
		yMagnificationString = catalog.translate("yMagnification");
	}

	/**
	 * The defaults are a factor of 1 with x and y at 0. The fields are refilled on every opening,
	 * so earlier input does not carry over.
	 */
	public void setup(DefaultDrawingDirector drawingDirector) {
		director  = drawingDirector;
		magnificationField.setText("1");
		xMagnificationField.setText("0");
		yMagnificationField.setText("0");
	}

	/**
	 * All three fields go through checkDoubleField before their results are combined, so each
	 * invalid field is checked instead of stopping at the first failure. For example, inputs "2",
	 * "10" and "abc" give ok false and no magnification is executed.
	 */
	@Override
	public boolean okAction() {
		String magText = magnificationField.getText();
		DefaultPanel<Transform>.CheckDoubleField checkMag = checkDoubleField(magText, magnificationString);
		String xMagText = xMagnificationField.getText();
		DefaultPanel<Transform>.CheckDoubleField checkXMag = checkDoubleField(xMagText, xMagnificationString);
		String yMagText = yMagnificationField.getText();
		DefaultPanel<Transform>.CheckDoubleField checkYMag = checkDoubleField(yMagText, yMagnificationString);
		boolean ok = checkMag.ok && checkXMag.ok && checkYMag.ok;
		if(ok) {
			// The director is reached only when all three values parse, and it receives them in
			// the order factor, x, y.
			director.executeDrawingMagnification(checkMag.value, checkXMag.value, checkYMag.value);
		}
		return ok;
	}


}
