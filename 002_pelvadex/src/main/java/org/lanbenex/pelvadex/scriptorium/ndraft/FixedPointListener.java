/*
 * Keeps a fixed-point toggle and a group of action check boxes mutually exclusive. When the toggle
 * changes, the check boxes are cleared and stay enabled only while the toggle is off, and the
 * toggle's point is added to or removed from the shared selection model.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JToggleButton;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

/**
 * Helper class for action dialog default fixed points buttons.
 */
class FixedPointListener implements ItemListener {

	private final JToggleButton checkbox;
	private final ScriptoriumPoint point;
	private final List<JCheckBox> actionCheckBoxes;
	private final GenericSelectionModel<ScriptoriumPoint> pointsModel;

	public FixedPointListener(JToggleButton checkbox,
			ScriptoriumPoint point,
			List<JCheckBox> actionCheckBoxes,
			GenericSelectionModel<ScriptoriumPoint> pointsModel){
		this.checkbox = checkbox;
		this.point = point;
		this.actionCheckBoxes = actionCheckBoxes;
		this.pointsModel = pointsModel;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Reads the button's own state rather than the event, so the outcome follows whatever the
		// toggle shows now.
		boolean selected = checkbox.isSelected();
		for(JCheckBox actionCheckBox : actionCheckBoxes){
			actionCheckBox.setEnabled(!selected);
			actionCheckBox.setSelected(false);
		}
		if (selected){
			pointsModel.addSelectedItem(point, false);
		} else{
			pointsModel.removeSelectedItem(point, false);
		}
	}

}
