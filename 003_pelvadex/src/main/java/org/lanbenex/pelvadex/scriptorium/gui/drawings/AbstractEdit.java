/*
 * Undoable edit base that, on undo, restores the selection that was active before the edit. The
 * constructor captures the director plus the previous point and shape, and undo picks which to
 * reselect. Subclasses inherit the three helper methods, which forward straight to the director.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotUndoException;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;

abstract class AbstractEdit extends AbstractUndoableEdit {
	private static final long serialVersionUID = 1L;
	private DefaultDrawingDirector drawingDirector;
	private ScriptoriumPoint previousPoint;
	private ScriptoriumShape previousShape;

	public AbstractEdit(DefaultDrawingDirector drawingDirector, ScriptoriumPoint previousPoint,
			ScriptoriumShape previousShape) {
		this.drawingDirector = drawingDirector;
		this.previousPoint = previousPoint;
		this.previousShape = previousShape;
	}

	@Override
	public void undo() throws CannotUndoException {
		// A saved point takes precedence over a saved shape; only when both are null is everything
		// unselected.
		if (this.previousPoint == null) {
			if (this.previousShape == null) {
				unselectAllAction();
			} else {
				selectShapeAction(this.previousShape);
			}
		} else {
			selectPointAction(this.previousPoint);
		}
	}

	/**
	 * Always true, so an undo manager never refuses this edit on its own account.
	 */
	@Override
	public boolean canUndo() {
		return true;
	}

	@Override
	public boolean canRedo() {
		return true;
	}

	public void selectPointAction(ScriptoriumPoint point) {
		this.drawingDirector.selectPointAction(point);
	}

	public void selectShapeAction(ScriptoriumShape shape) {
		this.drawingDirector.selectShapeAction(shape);
	}

	public void unselectAllAction() {
		this.drawingDirector.unselectAllAction();
	}
}
