/*
 * Undoable change of a point's label rectangle, stored as lower-left and upper-right corners. Undo
 * writes the old four coordinates back as string attributes and redo writes the new ones. Nothing
 * is applied on creation.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

class ChangePointLabelRectangleEffect
extends AbstractUndoableEdit
{
	private static final long serialVersionUID = 1L;
	private ScriptoriumPoint point;
	/**
	 * Old corner values, written back by undo.
	 */
	private double oldLlX;
	private double oldLlY;
	private double oldUrX;
	private double oldUrY;
	/**
	 * New corner values, written back by redo.
	 */
	private double newLlX;
	private double newLlY;
	private double newUrX;
	private double newUrY;
	
	public ChangePointLabelRectangleEffect(
		ScriptoriumPoint point,
		double oldLlX,
		double oldLlY,
		double oldUrX,
		double oldUrY,
		double newLlX,
		double newLlY,
		double newUrX,
		double newUrY)
	{
		super();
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
	
	public boolean canUndo()
	{
		return true;
	}
	
	public boolean canRedo()
	{
		return true;
	}
	
	public void undo()
	throws CannotUndoException
	{
		// Each coordinate is stored as text through String.valueOf, e.g. 12.5 becomes "12.5". The
		// same false flag is passed on every call.
		point.setStringAttribute("llx", String.valueOf(oldLlX), false);
		point.setStringAttribute("lly", String.valueOf(oldLlY), false);
		point.setStringAttribute("urx", String.valueOf(oldUrX), false);
		point.setStringAttribute("ury", String.valueOf(oldUrY), false);
	}
	
	public void redo()
	throws CannotRedoException
	{
		point.setStringAttribute("llx", String.valueOf(newLlX), false);
		point.setStringAttribute("lly", String.valueOf(newLlY), false);
		point.setStringAttribute("urx", String.valueOf(newUrX), false);
		point.setStringAttribute("ury", String.valueOf(newUrY), false);
	}

}
