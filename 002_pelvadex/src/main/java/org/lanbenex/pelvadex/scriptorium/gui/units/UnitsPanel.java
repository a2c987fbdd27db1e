/*
 * A bordered list of the edition's units. setup reads the unit list from the director's edition
 * content and gives it to the base list area. Editing opens a unit frame from WindowsFactory; the
 * frame is fetched on the first edit and reused after that. Removing drops the row and has the
 * director downgrade the unit, and adding does nothing. On closing, the frame is disposed if one
 * was ever made.
 */
package org.lanbenex.pelvadex.scriptorium.gui.units;

import java.awt.Color;
import java.util.List;

import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Unit;
import org.lanbenex.pelvadex.scriptorium.gui.EditionComponentFrame;
import org.lanbenex.pelvadex.scriptorium.gui.OldScriptoriumListArea;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.scriptorium.gui.WindowsFactory;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

public class UnitsPanel extends OldScriptoriumListArea<Unit> {
	private static final long serialVersionUID = 1L;
	
	private EditionComponentFrame<Unit, UnitPanel> unitFrame;
	
	public UnitsPanel() {
		super(false, true, true);
		
		Border b = new LineBorder(Color.black);
		setBorder(b);
		
	}
	
	@Override
	public void setup(ScriptoriumDirector director, Unit unit) {
		Edition edition = director.getEdition();
		Content content = edition.getContent();
		List<Unit> units = content.getUnits();
		super.setup(director, units, unit);
	}

	@Override
	public void addAction() {
	}

	@Override
	public void remAction(int unitNo, Unit unit) {
		GenericSelectionModel<Unit> units = getModel();
		units.removeElementAt(unitNo);
		ScriptoriumDirector director = getDirector();
		director.downgradeComponent(unit);
	}

	
	@Override
	public void editAction(int unitNo, Unit unit) {
		// This passes the unit itself to the frame, not its row index.
		openUnitFrame(unit);
	}
	
	
	@Override
	public boolean closing() {
		// unitFrame stays null until the first edit, so this check is needed.
		if (unitFrame != null) {
			unitFrame.dispose();
		}
		return super.closing();
	}

	private void openUnitFrame(Unit unit) {
		// The frame is fetched only once, and later edits call setup on that same frame.
		if (unitFrame == null) {
			unitFrame = WindowsFactory.getUnitFrame();
		}
		ScriptoriumDirector director = getDirector();
		unitFrame.setup(director, unit);
	}
}
