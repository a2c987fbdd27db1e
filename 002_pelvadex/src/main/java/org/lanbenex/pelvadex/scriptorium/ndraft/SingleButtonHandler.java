/*
 * Single-choice point button handler. Each created button is a radio button added to one shared
 * group, so at most one point is selected at a time. The one selection is read from the base
 * class's list.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.event.ItemEvent;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

public class SingleButtonHandler extends AbstractButtonHandler {
	private final ButtonGroup group;
	public SingleButtonHandler() {
		super();
		group=new ButtonGroup();
	}
	@Override
	protected JToggleButton createButton(String title) {
		JToggleButton button=new JRadioButton(title);
		// The group enforces the single choice across every button this handler creates.
		group.add(button);
		return button;
	}
	public ScriptoriumPoint getSelectedPoint() {
		List<ScriptoriumPoint> selections=getSelectedPoints();
		// Returns null when nothing is selected; otherwise it takes the first entry, which under
		// the group is the only one.
		return selections.isEmpty()?null:selections.get(0);
	}
	/**
	 * Item changes need no extra work here, because the group already deselects the others.
	 */
	public void itemStateChanged(ItemEvent e) {
		// no body
	}
	@Override
	public void clearSelection() {
		group.clearSelection();		
	}
}
