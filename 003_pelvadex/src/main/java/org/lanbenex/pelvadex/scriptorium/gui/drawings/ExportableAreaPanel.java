/*
 * Shows the director's exportable area as four editable numbers: lower-left x, lower-left y, width
 * and height. setup copies the area from the DefaultDrawingDirector into the fields and keeps the
 * director. okAction validates all four fields and writes the area back only if every one parses.
 * The director stores the top edge as its origin y, so both methods convert between that and the
 * lower-left y shown to the user, taking the top edge to be the larger y value.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.Color;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.itools.Tools;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UITools;

public class ExportableAreaPanel extends ScriptoriumPanel<EditionComponent<?>>
{
	private static final long serialVersionUID = 1L;

	/**
	 * Localized label texts, also passed to checkIntField as the names of the fields being
	 * checked.
	 */
	private String llxLabelString;
	private String llyLabelString;
	private String widthLabelString;
	private String heightLabelString;

	private JTextField llxField;
	private JTextField llyField;
	private JTextField widthField;
	private JTextField heightField;

	/**
	 * Set by setup and used by okAction, so setup must run before the user can press OK.
	 */
	private DefaultDrawingDirector director;

	public ExportableAreaPanel(ScriptoriumFrame<?> frame)
	{
		super();
		// Must run before the labels below are built, since they read the label strings it fills
		// in.
		initLocale();

		Preferences preferences = Preferences.getInstance();

		int fontSize = preferences.getInteger("text_fields_font_size");
		Color editableBgColor =
			preferences.getColor("text_fields_editable_bg_color");

		// PROPERTIES //////////////////////////////////////////////////////////


		JLabel llxLabel =
			new JLabel(llxLabelString, SwingConstants.RIGHT);

		llxField = Tools.setupTextField(this, fontSize, editableBgColor, frame);

		JLabel llyLabel =
			new JLabel(llyLabelString, SwingConstants.RIGHT);

		llyField = Tools.setupTextField(this, fontSize, editableBgColor, frame);

		JLabel widthLabel =
			new JLabel(widthLabelString, SwingConstants.RIGHT);

		widthField = Tools.setupTextField(this, fontSize, editableBgColor, frame);

		JLabel heightLabel =
			new JLabel(heightLabelString, SwingConstants.RIGHT);

		heightField = Tools.setupTextField(this, fontSize, editableBgColor, frame);

		setLayout(new GridBagLayout());

		setBorder(new LineBorder(Color.black));

		// Each row pairs a right-aligned label with its field, one row per value: x, y, width,
		// height.
		UITools.addComponent(this, llxLabel,  0, 0, 1, 1, 0,   0, 2, 2);
		UITools.addComponent(this, llxField,  1, 0, 1, 1, 100, 1, 2, 2);
		UITools.addComponent(this, llyLabel,  0, 1, 1, 1, 0,   0, 2, 2);
		UITools.addComponent(this, llyField,  1, 1, 1, 1, 100, 1, 2, 2);
		UITools.addComponent(this, widthLabel,  0, 2, 1, 1, 0,   0, 2, 2);
		UITools.addComponent(this, widthField,  1, 2, 1, 1, 100, 1, 2, 2);
		UITools.addComponent(this, heightLabel, 0, 3, 1, 1, 0,   0, 2, 2);
 		UITools.addComponent(this, heightField, 1, 3, 1, 1, 100, 1, 2, 2);
	}

	private void initLocale()
	{
		MessageCatalog catalog = new MessageCatalog();

		Preferences preferences = Preferences.getInstance();
		String locale = preferences.getProperty("locale");

		// The catalog is chosen by this class's name and the locale from preferences.
		catalog.loadCatalog(getClass().getName(), locale);

		llxLabelString = catalog.translate("llxLabel");
		llyLabelString = catalog.translate("llyLabel");
		widthLabelString = catalog.translate("widthLabel");
		heightLabelString = catalog.translate("heightLabel");
	}

	public void setup(DefaultDrawingDirector director)
	{
		this.director = director;

		int leftX = this.director.getOriginX();
		int ulY = this.director.getOriginY();
		int width = this.director.getWidth();
		int height = this.director.getHeight();
		// The top edge becomes the bottom edge shown to the user: an origin y of 500 with height
		// 200 displays a lower-left y of 300.
		int llY = ulY - height;

		llxField.setText(String.valueOf(leftX));
		llyField.setText(String.valueOf(llY));
		heightField.setText(String.valueOf(height));
		widthField.setText(String.valueOf(width));
	}

	@Override
	public boolean okAction()
	{
		// All four fields are checked before any result is used, so each invalid field goes
		// through checkIntField, not just the first one.
		CheckIntField checkLLX = checkIntField(llxField.getText(), llxLabelString);
		CheckIntField checkLLY = checkIntField(llyField.getText(), llyLabelString);
		CheckIntField checkWidth =
			checkIntField(widthField.getText(), widthLabelString);
		CheckIntField checkHeight =
			checkIntField(heightField.getText(), heightLabelString);

		// If any field fails, the director is left unchanged and false is returned.
		boolean ok = checkLLX.ok && checkLLY.ok &&
			checkHeight.ok && checkWidth.ok;

		if(ok)
		{
			int leftX = checkLLX.value;
			int llY = checkLLY.value;
			int width = checkWidth.value;
			int height = checkHeight.value;
			// Reverses the conversion in setup: lower-left y 300 plus height 200 gives back a top
			// edge of 500.
			int ulY = llY + height;

			director.setExportableArea(leftX, ulY, width, height);
		}

		return ok;
	}
}
