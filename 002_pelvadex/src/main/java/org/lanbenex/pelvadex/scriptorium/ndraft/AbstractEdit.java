/*
 * Base undoable edit that remembers which point or shape was selected before it and, on undo,
 * restores that selection through the drawing director. A remembered point wins over a shape; with
 * neither, undo clears the selection. The three select helpers forward to the director so
 * subclasses can reuse them.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotUndoException;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;

abstract class AbstractEdit
extends AbstractUndoableEdit
{
	private static final long serialVersionUID = 1L;
	private DrawingDirector drawingDirector;
	private ScriptoriumPoint previousPoint;
	private ScriptoriumShape previousShape;
	
	public AbstractEdit(
		DrawingDirector drawingDirector,
		ScriptoriumPoint previousPoint,
		ScriptoriumShape previousShape)
	{
		super();
		this.drawingDirector = drawingDirector;
		this.previousPoint = previousPoint;
		this.previousShape = previousShape;
	}
	
	public void undo()
	throws CannotUndoException
	{
		// Example: if both a previous point P and a previous shape S are stored, P is reselected
		// and S is ignored.
		if (previousPoint == null)
		{
			if (previousShape == null)
			{
				unselectAllAction();
			}
			else
			{
				selectShapeAction(previousShape);
			}
		}
		else
		{
			selectPointAction(previousPoint);
		}
	}
	
	public boolean canUndo()
	{
		return true;
	}
	
	public boolean canRedo()
	{
		return true;
	}
	
	public void selectPointAction(
		ScriptoriumPoint point)
	{
		drawingDirector.selectPointAction(point);
	}
	
	public void selectShapeAction(
		ScriptoriumShape shape)
	{
		drawingDirector.selectShapeAction(shape);
	}
	
	public void unselectAllAction()
	{
		drawingDirector.unselectAllAction();
	}
}
