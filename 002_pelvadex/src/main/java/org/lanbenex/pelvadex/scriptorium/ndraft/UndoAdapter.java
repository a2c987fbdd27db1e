package org.lanbenex.pelvadex.scriptorium.ndraft;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

/**
 * Records every posted edit in the undo manager. The NDraft manager then tells its listener, which
 * refreshes the history tree.
 */
class UndoAdapter
implements UndoableEditListener
{
	private UndoManager undoManager;
	
	public UndoAdapter(
		UndoManager undoManager)
	{
		super();
		this.undoManager = undoManager;
	}
	
	public void undoableEditHappened(
		UndoableEditEvent event)
	{
		undoManager.addEdit(event.getEdit());
	}
}
