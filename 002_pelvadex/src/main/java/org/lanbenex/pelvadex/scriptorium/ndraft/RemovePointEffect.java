/*
 * Undoable record of a point removal. Undo puts the point back through the points manager, and
 * redo removes it again. The edit holds no other state.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointsManager;

class RemovePointEffect extends AbstractUndoableEdit{
	private static final long serialVersionUID = 1L;
	private ScriptoriumPoint point;
	private PointsManager manager;
	public RemovePointEffect(ScriptoriumPoint point,PointsManager manager) {
		this.point=point;
		this.manager=manager;
	}
	/**
	 * Both undo and redo always report true, whatever the edit's current state.
	 */
	public boolean canUndo() {
		return true;
	}
	public boolean canRedo() {
		return true;
	}
	/**
	 * Undo and redo do not call the base class methods, so they never throw the base class's
	 * state-check exceptions and can run any number of times in any order.
	 */
	public void undo() throws CannotUndoException {
		manager.addPoint(point);
	}
	public void redo() throws CannotRedoException {
		manager.removePoint(point);
	}
}
