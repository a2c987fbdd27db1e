/*
 * Undoable edit for selecting a shape. AbstractEdit receives the director and the previous
 * selection; redo selects the new shape again through the inherited selectShapeAction. Undo is not
 * overridden here.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import javax.swing.undo.CannotRedoException;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;

class SelectShapeAction extends AbstractEdit
{
	private static final long serialVersionUID = 1L;

	/**
	 * The shape that this edit selects.
	 */
	private ScriptoriumShape selectedShape;

	public SelectShapeAction(
		DefaultDrawingDirector drawingDirector,
		ScriptoriumPoint previousPoint, ScriptoriumShape previousShape,
		ScriptoriumShape shape)
	{
		super(drawingDirector, previousPoint, previousShape);
		selectedShape = shape;
	}

	@Override
	public void redo() throws CannotRedoException
	{
		selectShapeAction(selectedShape);
	}

	@Override
	public String getPresentationName()
	{
		return "Select Shape"; // FIXME Translate
	}
}
