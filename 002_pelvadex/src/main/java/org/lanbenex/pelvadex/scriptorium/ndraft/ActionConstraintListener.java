/*
 * Item listener that keeps a shared point-to-action map in step with one checkbox: when checked,
 * the point maps to its action, otherwise to null.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map;

import javax.swing.JCheckBox;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;

public class ActionConstraintListener
implements ItemListener
{
	private final JCheckBox checkbox;
	private final ScriptoriumPoint point;
	private final ComputeAction action;
	private final Map<ScriptoriumPoint,ComputeAction> pointsAction;
	
	public ActionConstraintListener(
		JCheckBox checkbox,
		ScriptoriumPoint point,
		ComputeAction action,
		Map<ScriptoriumPoint,ComputeAction> pointsAction)
	{
		super();
		this.checkbox = checkbox;
		this.point = point;
		this.action = action;
		this.pointsAction = pointsAction;
	}
	
	public void itemStateChanged(
		ItemEvent e)
	{
		if (checkbox.isSelected())
		{
			pointsAction.put(point, action);
		}
		else
		{
			// Stores null rather than removing the key, so the point stays in the map. Unchecking
			// clears the point even if another checkbox for the same point is still checked.
			pointsAction.put(point, null);
		}
	}
}
