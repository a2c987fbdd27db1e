/*
 * Keeps a caller-owned list of selected points in step with one point check box. Each click adds
 * or removes that box's point, then asks the enabler to refresh which fields are usable.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

public class PointsListener implements ActionListener {
	private final PointCheckBox checkBox;
	private final List<ScriptoriumPoint> selectedPoints;
	private final FieldsEnabler enabler;
	public PointsListener(PointCheckBox checkBox,	
			List<ScriptoriumPoint> selectedPoints,FieldsEnabler enabler) {
		this.checkBox=checkBox;
		this.selectedPoints=selectedPoints;
		this.enabler=enabler;
	}
	public void actionPerformed(ActionEvent event) {
		ScriptoriumPoint point=checkBox.getPoint();
		// The box's state after the click decides the branch. List.remove drops only the first
		// equal element, and add does not check for one already present.
		if(checkBox.isSelected())
			selectedPoints.add(point);
		else
			selectedPoints.remove(point);
		// Runs after the list is updated, so the enabler sees the new selection.
		enabler.enableFields();
	}
}
