/*
 * Undoable edit for selecting a point. AbstractEdit receives the director and the previous
 * selection; redo selects the new point again through the inherited selectPointAction. Undo is not
 * overridden here.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import javax.swing.undo.CannotRedoException;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;

class SelectPointAction extends AbstractEdit
{
	private static final long serialVersionUID = 1L;

	/**
	 * The point that this edit selects.
	 */
	private ScriptoriumPoint selectedPoint;

	public SelectPointAction(
		DefaultDrawingDirector drawingDirector,
		ScriptoriumPoint previousPoint, ScriptoriumShape previousShape,
		ScriptoriumPoint point)
	{
		super(drawingDirector, previousPoint, previousShape);
		selectedPoint = point;
	}

	@Override
	public void redo() throws CannotRedoException
	{
		selectPointAction(selectedPoint);
	}

	@Override
	public String getPresentationName()
	{
		return "Select Point"; // FIXME Translate
	}
}
