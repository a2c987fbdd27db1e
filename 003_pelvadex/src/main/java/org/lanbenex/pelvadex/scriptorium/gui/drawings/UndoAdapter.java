package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * Records every posted edit in the undo manager, then asks the director, if any, to refresh the
 * undo and redo controls.
 */
public class UndoAdapter implements UndoableEditListener
{
	private UndoManager undoManager;
	private DefaultDrawingDirector director;

	public UndoAdapter(UndoManager undoManager)
	{
		this.undoManager = undoManager;
	}

	public UndoAdapter(UndoManager undoManager, DefaultDrawingDirector director)
	{
		this.undoManager = undoManager;
		this.director = director;
	}

	@Override
	public void undoableEditHappened(UndoableEditEvent evt)
	{
		UndoableEdit edit = evt.getEdit();
		undoManager.addEdit(edit);

		// Runs after addEdit, so the refresh sees the new edit.
		if (director != null)
		{
			director.refreshUndoRedo();
		}
	}
}
