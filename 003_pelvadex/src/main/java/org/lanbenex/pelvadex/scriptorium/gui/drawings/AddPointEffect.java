/*
 * Undo and redo for adding a point to a drawing: undo removes the stored point through the points
 * manager and redo adds the same instance back. Both checks always return true, so the edit does
 * not track whether it is currently done.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointsManager;

class AddPointEffect extends AbstractUndoableEdit {
	private static final long serialVersionUID = 1L;
	private ScriptoriumPoint point;
	private PointsManager manager;

	public AddPointEffect(ScriptoriumPoint point, PointsManager manager) {
		this.point = point;
		this.manager = manager;
	}

	@Override
	public boolean canUndo() {
		return true;
	}

	@Override
	public boolean canRedo() {
		return true;
	}

	@Override
	public void undo() throws CannotUndoException {
		this.manager.removePoint(this.point);
	}

	@Override
	public void redo() throws CannotRedoException {
		this.manager.addPoint(this.point);
	}
}
