/*
 * Collects x and y translation offsets and applies them through the drawing director once both
 * parse as doubles. Labels come from the locale's message catalog. The fields are built with the
 * font size and background colour from Preferences. setup stores the director and resets the
 * fields, and it is needed before okAction.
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

public class DrawingTranslationPanel extends ScriptoriumPanel<Transform> {
	private static final long serialVersionUID = 1L;
	private String xTranslationLabel;
	private String yTranslationLabel;
	private JTextField xTranslationField;
	private JTextField yTranslationField;
	private DefaultDrawingDirector director;
	
	/**
	 * initLocale comes first because both JLabels read the label strings it loads.
	 */
	public DrawingTranslationPanel(ScriptoriumFrame<?> frame) {
		initLocale();
		Preferences preferences = Preferences.getInstance();
		int fontSize = preferences.getInteger("text_fields_font_size");
		Color editableBgColor = preferences.getColor("text_fields_editable_bg_color");
		JLabel xTranslation_label = new JLabel(xTranslationLabel, SwingConstants.RIGHT);
		xTranslationField = Tools.setupTextField(this, fontSize, editableBgColor, frame);
		JLabel yTranslation_label = new JLabel(yTranslationLabel, SwingConstants.RIGHT);
		yTranslationField = Tools.setupTextField(this, fontSize, editableBgColor, frame);

		setLayout(new GridBagLayout());
		setBorder(new LineBorder(Color.black));

		// Row 0 holds the x offset and row 1 the y offset, each with its label in column 0.
		UITools.addComponent(this, xTranslation_label, 0, 0, 1, 1, 0, 0,
				2, 2);
		UITools.addComponent(this, xTranslationField, 1, 0, 1, 1, 100, 1,
				2, 2);
		UITools.addComponent(this, yTranslation_label, 0, 1, 1, 1, 0, 0,
				2, 2);
		UITools.addComponent(this, yTranslationField, 1, 1, 1, 1, 100,
				1, 2, 2);
	}

	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		String locale = Preferences.getInstance().getProperty("locale");
		catalog.loadCatalog(this.getClass().getName(), locale);
		xTranslationLabel = catalog.translate("xTranslation");
		yTranslationLabel = catalog.translate("yTranslation");
	}

	/**
	 * Both offsets default to 0, so accepting without edits calls the director with a zero
	 * translation.
	 */
	public void setup(DefaultDrawingDirector drawingDirector) {
		director  = drawingDirector;
		xTranslationField.setText("0");
		yTranslationField.setText("0");
	}

	/**
	 * Both fields are checked before ok is computed, so each bad value goes through
	 * checkDoubleField. The director is called only if both succeed, with x first and then y.
	 */
	@Override
	public boolean okAction() {
		String xText = xTranslationField.getText();
		DefaultPanel<Transform>.CheckDoubleField checkX = checkDoubleField(xText, xTranslationLabel);
		String yText = yTranslationField.getText();
		DefaultPanel<Transform>.CheckDoubleField checkY = checkDoubleField(yText, yTranslationLabel);
		boolean ok = checkX.ok && checkY.ok;
		if(ok) {
			director.executeDrawingTranslation(checkX.value, checkY.value);
		}
		return ok;
	}

}
