package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.util.Vector;

import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * An undo manager that reports added edits to a listener
 * 
 */
public class NDraftUndoManager extends UndoManager {

	private static final long serialVersionUID = 1L;
	private NDraftUndoListener listener;
	
	/**
	 * gets the edits
	 * 
	 * @return the edits
	 */
	public Vector<UndoableEdit> getEdits() {
		// Returns the manager's own edit vector, not a copy, so changes to it act on the undo
		// history directly.
		return this.edits;
	}
	
	/*
	 * {@inheritDoc}
	 */
	@Override
	public synchronized boolean addEdit(UndoableEdit edit) {
		// The listener is told after the parent decides, and it is told even when the edit was
		// rejected.
		boolean added = super.addEdit(edit);
		if (this.listener != null)
			listener.added(edit, added);
		return added;
	}
	
	/*
	 * {@inheritDoc}
	 */
	@Override
	public UndoableEdit editToBeUndone() {
		return super.editToBeUndone();
	}
	
	public void setListener(NDraftUndoListener listener) {
		this.listener = listener;
	}

	/*
	 * {@inheritDoc}
	 */
	@Override
	public void redoTo(UndoableEdit edit) {
		super.redoTo(edit);
	}

	/*
	 * {@inheritDoc}
	 */
	@Override
	public void undoTo(UndoableEdit edit) {
		super.undoTo(edit);
	}

	/**
	 * removes all edits that follow the given one
	 */
	public void resetTo(UndoableEdit lastEdit) {
		int end = this.edits.size();
		// Removes everything after lastEdit, inclusive up to the end. With 5 edits and lastEdit at
		// index 2 this trims 3 through 4. If lastEdit is absent, indexOf gives -1 and every edit
		// is removed.
		int start = this.edits.indexOf(lastEdit) + 1;
		end--;
		super.trimEdits(start, end);
	}
}
