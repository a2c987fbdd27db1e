/*
 * Item listener tying one compute action to a SnapActionDialog: any state change of its component,
 * selection or deselection, makes that action the dialog's selected one.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;

class ComputeActionListener
implements ItemListener
{
	private final SnapActionDialog dialog;
	private final ComputeAction action;
	
	public ComputeActionListener(
		SnapActionDialog dialog,
		ComputeAction action)
	{
		this.dialog = dialog;
		this.action = action;
	}
	
	public void itemStateChanged(
		ItemEvent e)
	{
		this.dialog.setSelectedAction(action);
	}
}
