/*
 * Keeps the dialog's shared selected-point set in step with one check box. Checking adds its point
 * and unchecking removes it. The dialog then re-applies the two-point limit to all boxes.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

class EqualToListener implements ActionListener {
    private final PointCheckBox checkBox;
    private final Set<ScriptoriumPoint> selectedPoints;
    private final EqualToActionDialog equalToActionDialog;

    public EqualToListener(PointCheckBox checkBox,
                    Set<ScriptoriumPoint> selectedPoints, EqualToActionDialog equalToActionDialog) 
    {
	this.checkBox = checkBox;
	this.selectedPoints = selectedPoints;
	this.equalToActionDialog = equalToActionDialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
	ScriptoriumPoint point = checkBox.getPoint();
	if (checkBox.isSelected()) {
	    selectedPoints.add(point);
	} else {
	    selectedPoints.remove(point);
	}
	// Runs after the set is updated, so enableFields counts the new selection.
	equalToActionDialog.enableFields();
    }
}
