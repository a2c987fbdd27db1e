package org.lanbenex.pelvadex.scriptorium.ndraft;

import javax.swing.undo.UndoableEdit;

/**
 * A listener for undoable edits
 */
public interface NDraftUndoListener {

	/**
	 * reports when an edit has been added to the undoable edit list
	 * 
	 * @param edit
	 *            the edit that has been added
	 * @param added
	 *            <code>true</code> when the edit has been added, <code>false
	 *            </code> otherwise
	 */
	public void added(UndoableEdit edit, boolean added);
}
