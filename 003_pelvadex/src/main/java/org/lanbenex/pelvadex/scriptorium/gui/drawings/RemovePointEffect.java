/*
 * Undoable record of a point removal: undo hands the point back to the PointsManager with
 * addPoint, and redo removes it again.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointsManager;

class RemovePointEffect extends AbstractUndoableEdit
{
	private static final long serialVersionUID = 1L;

	private ScriptoriumPoint point;
	private PointsManager manager;

	public RemovePointEffect(ScriptoriumPoint point, PointsManager manager)
	{
		super();
		this.point = point;
		this.manager = manager;
	}

	/**
	 * Both checks return true unconditionally, replacing the state tracking in
	 * AbstractUndoableEdit.
	 */
	@Override
	public boolean canUndo()
	{
		return true;
	}

	@Override
	public boolean canRedo()
	{
		return true;
	}

	@Override
	public void undo() throws CannotUndoException
	{
		manager.addPoint(point);
	}

	@Override
	public void redo() throws CannotRedoException
	{
		manager.removePoint(point);
	}
}
