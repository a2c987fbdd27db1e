/*
 * Undo and redo for moving a point's label rectangle. The constructor keeps the old and new values
 * of the four corner coordinates. undo writes the old values and redo writes the new ones into the
 * point's llx, lly, urx and ury string attributes. Both checks always return true.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

class ChangePointLabelRectangleEffect extends AbstractUndoableEdit {
	private static final long serialVersionUID = 1L;
	private ScriptoriumPoint point;
	private double oldLlX;
	private double oldLlY;
	private double oldUrX;
	private double oldUrY;
	private double newLlX;
	private double newLlY;
	private double newUrX;
	private double newUrY;

	public ChangePointLabelRectangleEffect(ScriptoriumPoint point,
			double oldLlX, double oldLlY, double oldUrX, double oldUrY,
			double newLlX, double newLlY, double newUrX, double newUrY) {
		this.point = point;
		this.oldLlX = oldLlX;
		this.oldLlY = oldLlY;
		this.oldUrX = oldUrX;
		this.oldUrY = oldUrY;
		this.newLlX = newLlX;
		this.newLlY = newLlY;
		this.newUrX = newUrX;
		this.newUrY = newUrY;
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
		// Doubles are stored as text via String.valueOf, so 12 becomes "12.0". The same false flag
		// is passed on all four writes in both directions.
		this.point.setStringAttribute("llx", String.valueOf(this.oldLlX), false);
		this.point.setStringAttribute("lly", String.valueOf(this.oldLlY), false);
		this.point.setStringAttribute("urx", String.valueOf(this.oldUrX), false);
		this.point.setStringAttribute("ury", String.valueOf(this.oldUrY), false);
	}

	/**
	 * Writes the same four keys in the same order as undo, so the two directions stay symmetric.
	 */
	@Override
	public void redo() throws CannotRedoException {
		this.point.setStringAttribute("llx", String.valueOf(this.newLlX), false);
		this.point.setStringAttribute("lly", String.valueOf(this.newLlY), false);
		this.point.setStringAttribute("urx", String.valueOf(this.newUrX), false);
		this.point.setStringAttribute("ury", String.valueOf(this.newUrY), false);
	}
}
