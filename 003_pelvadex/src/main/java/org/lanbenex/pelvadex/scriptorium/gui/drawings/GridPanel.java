/*
 * Edits two grid settings kept in Preferences, the grid size and the thick-line value. setup fills
 * the fields from preferences and keeps the drawing director. okAction parses both fields, falls
 * back to the stored values on bad input, saves the preferences and then asks the director to
 * reload the grid.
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

public class GridPanel extends ScriptoriumPanel<EditionComponent<?>>
{
	static final long serialVersionUID = 1L;

	private JTextField gridSizeField;
	private String gridSize;
	private JTextField thickLineField;
	private String thickLine;
	/**
	 * Set by setup and needed by okAction for reloadGrid.
	 */
	private DefaultDrawingDirector drawingDirector;

	public GridPanel(ScriptoriumFrame<?> frame)
	{
		super();

		initLocale();

		Preferences preferences = Preferences.getInstance();
		int labelSize = preferences.getInteger("label_font_size");
		int textSize = preferences.getInteger("text_fields_font_size");
		Color editableBgColor =
			preferences.getColor("text_fields_editable_bg_color");

		JLabel gridSizeLabel = UITools.setupLabel(gridSize, labelSize);
		gridSizeField = Tools.setupTextField(this, textSize, editableBgColor, frame);

		JLabel thickLineLabel = UITools.setupLabel(thickLine, labelSize);
		thickLineField = Tools.setupTextField(this, textSize, editableBgColor, frame);

		setLayout(new GridBagLayout());

		UITools.addComponent(this, gridSizeLabel,  0, 0, 1, 1, 1, 100, 2, 2);
		UITools.addComponent(this, gridSizeField,  1, 0, 1, 1, 100, 100, 2, 2);
		UITools.addComponent(this, thickLineLabel,  0, 1, 1, 1, 1, 100, 2, 2);
		UITools.addComponent(this, thickLineField,  1, 1, 1, 1, 100, 100, 2, 2);
	}

	private void initLocale()
	{
		MessageCatalog catalog = new MessageCatalog();
		// The catalog is loaded by class name only, with no locale argument.
		catalog.loadCatalog(getClass().getName());

		gridSize = catalog.translate("gridSize");
		thickLine = catalog.translate("thickLine");
	}

	public void setup(DefaultDrawingDirector drawingDirector)
	{
		this.drawingDirector = drawingDirector;

		Preferences preferences = Preferences.getInstance();

		gridSizeField.setText(preferences.getString("grid_size"));
		thickLineField.setText(preferences.getString("thick_line"));
	}

	@Override
	public boolean okAction()
	{
		Preferences preferences = Preferences.getInstance();

		String gridSizeText = gridSizeField.getText();

		int size;

		try
		{
			// Integer.parseInt does not trim, so text such as " 12" is rejected and falls back to
			// the stored value.
			size = Integer.parseInt(gridSizeText);
		}
		catch(NumberFormatException e)
		{
			size = preferences.getInteger("grid_size");
		}

		// A zero size becomes 10, whether it was typed or came from the stored value; negative
		// sizes pass through unchanged.
		if(size == 0)
		{
			size = 10;
		}

		// Stores the parsed number rather than the raw text, so "007" is saved as "7".
		gridSizeText = String.valueOf(size);

		preferences.setProperty("grid_size", gridSizeText);

		int thickness;

		try
		{
			thickness = Integer.valueOf(thickLineField.getText()).intValue();
		}
		catch(NumberFormatException e)
		{
			// Unlike the grid size, the thickness gets no zero check.
			thickness = preferences.getInteger("thick_line"); 
		}

		preferences.setProperty("thick_line", String.valueOf(thickness));

		preferences.save();

		// Runs only after the new values are saved to preferences.
		drawingDirector.reloadGrid();

		// Always succeeds, since bad input was replaced by fallback values rather than reported.
		return true;
	}
}
