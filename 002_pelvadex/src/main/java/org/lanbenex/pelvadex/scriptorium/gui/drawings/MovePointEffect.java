package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

/**
 * Keeps both the old and the new position of a moved point. Undo writes the old coordinates and
 * redo the new ones, without recording a new edit.
 */
public class MovePointEffect extends AbstractUndoableEdit {
	private static final long serialVersionUID = 1L;
	private ScriptoriumPoint point;
	private double oldX;
	private double oldY;
	private double newX;
	private double newY;

	public MovePointEffect(ScriptoriumPoint point,
			double oldX, double oldY, double newX, double newY) {
		this.point = point;
		this.oldX = oldX;
		this.oldY = oldY;
		this.newX = newX;
		this.newY = newY;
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
		this.point.setStringAttribute("x", String.valueOf(this.oldX), false);
		this.point.setStringAttribute("y", String.valueOf(this.oldY), false);
	}

	@Override
	public void redo() throws CannotRedoException {
		this.point.setStringAttribute("x", String.valueOf(this.newX), false);
		this.point.setStringAttribute("y", String.valueOf(this.newY), false);
	}
}
