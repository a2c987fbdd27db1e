/*
 * Undoable record of adding one point: undo removes it from the points manager and redo adds it
 * back. The constructor adds nothing, so the caller performs the first add itself.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointsManager;

class AddPointEffect
extends AbstractUndoableEdit
{
	private static final long serialVersionUID = 1L;
	private ScriptoriumPoint point;
	private PointsManager manager;
	
	public AddPointEffect(
		ScriptoriumPoint point,
		PointsManager manager)
	{
		super();
		this.point = point;
		this.manager = manager;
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
		manager.removePoint(point);
	}
	
	public void redo()
	throws CannotRedoException
	{
		manager.addPoint(point);
	}

}
