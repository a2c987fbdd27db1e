package org.lanbenex.pelvadex.scriptorium.ndraft;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

/**
 * Holds a point's position from before and after a move. Building it does not move the point.
 */
class MovePointEffect
extends AbstractUndoableEdit
{
	private static final long serialVersionUID = 1L;
	private ScriptoriumPoint point;
	private double oldX;
	private double oldY;
	private double newX;
	private double newY;
	
	public MovePointEffect(
		ScriptoriumPoint point,
		double oldX,
		double oldY,
		double newX,
		double newY)
	{
		super();
		this.point = point;
		this.oldX = oldX;
		this.oldY = oldY;
		this.newX = newX;
		this.newY = newY;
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
		point.setX(oldX);
		point.setY(oldY);
	}
	
	public void redo()
	throws CannotRedoException
	{
		point.setX(newX);
		point.setY(newY);
	}

}
