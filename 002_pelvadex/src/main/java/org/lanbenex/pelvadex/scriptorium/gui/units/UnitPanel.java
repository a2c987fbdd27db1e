/*
 * An edit form for one unit's label and note. The constructor loads localized captions, then lays
 * out two rows, each with a right-aligned caption and a text field. setup stores the unit and
 * fills both fields from it. Typed text reaches the unit only in okAction, which copies both
 * fields back before the base OK handling runs.
 */
package org.lanbenex.pelvadex.scriptorium.gui.units;

import java.awt.Color;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.itools.Tools;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Unit;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UITools;

public class UnitPanel extends ScriptoriumPanel<Unit> {

	private static final long serialVersionUID = 1L;

	private Unit unit; 
	private JTextField labelField;
	private JTextField noteField;

	private String labelLabelString;
	private String noteLabelString;
	
	public UnitPanel(ScriptoriumFrame<?> frame) {
		super();

		// Must run before the JLabels are built, because their captions come from the fields
		// filled here.
		initLocale();

		Preferences pref;
		pref = Preferences.getInstance();

//		left labels
		JLabel labelLabel = new JLabel(labelLabelString, SwingConstants.RIGHT);
		JLabel noteLabel = new JLabel(noteLabelString, SwingConstants.RIGHT);

//		textfields
		int fontSize = pref.getInteger("text_fields_font_size");
		Color bgColor = pref.getColor("text_fields_editable_bg_color");

		labelField = Tools.setupTextField(this, fontSize, bgColor, frame);
		noteField = Tools.setupTextField(this, fontSize, bgColor, frame);

//		layout
		int row = 0;
		setLayout(new GridBagLayout());
		setBorder(new LineBorder(Color.black));
		
		row++; 
		UITools.addComponent(this, labelLabel, 0, row, 1, 1, 1, 1, 0, 2);
		UITools.addComponent(this, labelField, 1, row, 1, 1, 10, 1, 2, 2);

		row++; 
		UITools.addComponent(this, noteLabel, 0, row, 1, 1, 1, 1, 0, 2);
		UITools.addComponent(this, noteField, 1, row, 1, 1, 10, 1, 2, 2);
		
	}
	
	private void initLocale() {
		MessageCatalog mc = new MessageCatalog();
		Preferences pref = Preferences.getInstance();
		String locale = pref.getProperty("locale");
		// The catalog is chosen by this class's name and the locale preference.
		mc.loadCatalog(getClass().getName(), locale);
		labelLabelString = mc.translate("labelLabel");
		noteLabelString = mc.translate("noteLabel");
	}

	@Override
	public void setup(ScriptoriumDirector director, Unit unit) {
		setDirector(director);
		
		// A reference is kept, not a copy, so okAction writes into this same unit object.
		this.unit = unit;

		String label = this.unit.getLabel();
		labelField.setText(label);
		
		String n = this.unit.getNote();
		noteField.setText(n);

	}
	
	@Override
	public boolean okAction() {
		// setup must have run first, because it is the only place that sets unit.
		String l = labelField.getText();
		unit.setLabel(l);
		String n = noteField.getText();
		unit.setNote(n);
		// The unit has already been updated by the time the base okAction runs.
		return super.okAction();
	}

	
}
