/*
 * Implemented by views that refresh their undo and redo controls from an UndoManager.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import javax.swing.undo.UndoManager;

public interface UndoUI
{
	public void updateUndoRedo(UndoManager undoManager);
}
