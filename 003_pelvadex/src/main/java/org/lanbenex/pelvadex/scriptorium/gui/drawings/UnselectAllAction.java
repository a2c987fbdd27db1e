/*
 * Undoable edit for clearing the selection: the previous point and shape go to AbstractEdit, and
 * redo clears the selection again through unselectAllAction.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import javax.swing.undo.CannotRedoException;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;

class UnselectAllAction extends AbstractEdit
{
	private static final long serialVersionUID = 1L;

	public UnselectAllAction(DefaultDrawingDirector drawingDirector,
		ScriptoriumPoint previousPoint, ScriptoriumShape previousShape)
	{
		super(drawingDirector, previousPoint, previousShape);
	}

	@Override
	public void redo() throws CannotRedoException
	{
		unselectAllAction();
	}

	@Override
	public String getPresentationName()
	{
		return "Unselect All"; // FIXME translate
	}
}
