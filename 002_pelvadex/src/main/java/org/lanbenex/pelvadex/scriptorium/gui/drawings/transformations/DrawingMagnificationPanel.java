/*
 * Reads a magnification value plus x and y values from three text fields and forwards them, in
 * that order, to DrawingDirector.executeDrawingMagnification. The constructor loads translated
 * labels and reads the font size and editable background color from Preferences. It builds each
 * field through Tools.setupTextField with the owning frame, then lays out one label and field row
 * per value. setup, called by DrawingMagnificationFrame.setup before the window is shown, stores
 * the director and resets the fields to 1, 0 and 0. okAction checks all three texts and calls the
 * director only when every one passes, returning that result.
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

public class DrawingMagnificationPanel extends ScriptoriumPanel<Transform> {

	private static final long serialVersionUID = 1L;

	private String magnificationString;
	private String xMagnificationString;
	private String yMagnificationString;

	private JTextField magnificationField;
	private JTextField xMagnificationField;
	private JTextField yMagnificationField;

	private DrawingDirector director;

	public DrawingMagnificationPanel(ScriptoriumFrame<?> frame) {
		// Must come before any JLabel is built, since the labels take their text from the strings
		// it fills.
		initLocale();

		Preferences preferences = Preferences.getInstance();
		int fontSize = preferences.getInteger("text_fields_font_size");
		Color editableBgColor = preferences
				.getColor("text_fields_editable_bg_color");

		JLabel magnification_label = new JLabel(magnificationString,
				SwingConstants.RIGHT);
		// The owning frame goes to Tools.setupTextField along with the shared font size and color,
		// so all three fields get the same settings.
		magnificationField = Tools.setupTextField(this, fontSize,
				editableBgColor, frame);

		JLabel xMagnification_label = new JLabel(xMagnificationString,
				SwingConstants.RIGHT);
		xMagnificationField = Tools.setupTextField(this, fontSize,
				editableBgColor, frame);

		JLabel yMagnification_label = new JLabel(yMagnificationString,
				SwingConstants.RIGHT);
		yMagnificationField = Tools.setupTextField(this, fontSize,
				editableBgColor, frame);

		setLayout(new GridBagLayout());
		this.setBorder(new LineBorder(Color.black));
		UITools.addComponent(this, magnification_label, 0, 0, 1, 1,
				0, 0,
				2, 2);
		UITools.addComponent(this, magnificationField, 1, 0, 1, 1,
				100, 1,
				2, 2);

		UITools.addComponent(this, xMagnification_label, 0, 1, 1, 1,
				0, 0,
				2, 2);
		UITools.addComponent(this, xMagnificationField, 1, 1, 1, 1,
				100, 1,
				2, 2);

		UITools.addComponent(this, yMagnification_label, 0, 2, 1, 1,
				0, 0,
				2, 2);
		UITools.addComponent(this, yMagnificationField, 1, 2, 1, 1,
				100, 1,
				2, 2);
	}

	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		String locale = Preferences.getInstance().getProperty("locale");
		catalog.loadCatalog(getClass().getName(), locale);
		magnificationString = catalog.translate("magnification");
		xMagnificationString = catalog.translate("xMagnification");
		yMagnificationString = catalog.translate("yMagnification");
	}

	/**
	 * Runs on every showing, so previous entries are replaced by the defaults. The director must
	 * be set here before okAction can use it.
	 */
	public void setup(DrawingDirector drawingDirector) {
		this.director = drawingDirector;

		// default decisions
		magnificationField.setText("1");
		xMagnificationField.setText("0");
		yMagnificationField.setText("0");
	}

	@Override
	public boolean okAction() {
		// All three fields are checked before their results are combined, so checkDoubleField runs
		// for each field even when an earlier one fails.
		String magText = magnificationField.getText();
		CheckDoubleField checkMag = checkDoubleField(magText,
				magnificationString);
		String xMagText = xMagnificationField.getText();
		CheckDoubleField checkXMag = checkDoubleField(xMagText,
				xMagnificationString);
		String yMagText = yMagnificationField.getText();
		CheckDoubleField checkYMag = checkDoubleField(yMagText,
				yMagnificationString);

		// The operands are already computed, so this only combines the results. A single failing
		// field blocks the director call and makes the method return false.
		boolean ok = checkMag.ok && checkXMag.ok && checkYMag.ok;
		if (ok) {
			director.executeDrawingMagnification(checkMag.value, checkXMag.value,
					checkYMag.value);
		}
		return ok;
	}
}
