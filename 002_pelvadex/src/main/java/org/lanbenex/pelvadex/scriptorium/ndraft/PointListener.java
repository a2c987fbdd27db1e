package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JToggleButton;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

/**
 * The listener that handles the event when a point is selected
 */
class PointListener implements ItemListener {

	private final JToggleButton button;
	private final List<JCheckBox> actionCheckBoxes;
	private final PointSetter pointSetter;
	private final ScriptoriumPoint point;

	/**
	 * Creates a new instance
	 * 
	 * @param button
	 *            the button that is clicked, that is the one that corresponds
	 *            to the point
	 * @param actionCheckBoxes
	 *            the list of check box whose are enabled when the point is not
	 *            selected
	 */
	public PointListener(JToggleButton button,
			List<JCheckBox> actionCheckBoxes) {
		this(button, null, null, actionCheckBoxes);
	}

	/**
	 * Creates a new instance that also hands the point to the setter when the
	 * button is selected
	 */
	public PointListener(JToggleButton button, PointSetter pointSetter,
			ScriptoriumPoint point, List<JCheckBox> actionCheckBoxes) {
		this.button = button;
		this.pointSetter = pointSetter;
		this.point = point;
		this.actionCheckBoxes = actionCheckBoxes;
	}

	/**
	 * disables the action check boxes if the button is selected, enables them
	 * otherwise, and clears their selection
	 */
	@Override
	public void itemStateChanged(ItemEvent event) {
		// The button's current state is read rather than the event's. Every change, whether select
		// or deselect, also clears all action check boxes.
		boolean selected = this.button.isSelected();

		for (JCheckBox actionCheckBox : this.actionCheckBoxes) {
			// The check boxes can be used only while the point's button is not selected.
			actionCheckBox.setEnabled(!selected);
			actionCheckBox.setSelected(false);
		}
		if (selected && this.pointSetter != null) {
			this.pointSetter.setPoint(this.point);
		}
	}
}
