/*
 * Tracks the current selection, which is a point or a shape but not both once a record method
 * runs. Each recorded change posts an undoable edit that captures the previous point and shape
 * before the fields are updated.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;

class SelectManager
{
	private ScriptoriumPoint selectedPoint;
	private ScriptoriumShape selectedShape;
	private DefaultDrawingDirector director;
	private UndoableEditSupport undoSupport;

	public SelectManager(
		DefaultDrawingDirector director, UndoableEditSupport undoSupport)
	{
		this.director = director;
		this.undoSupport = undoSupport;

		selectedPoint = null;
		selectedShape = null;
	}

	/**
	 * The two setters change the selection without posting an edit, so they leave no undo history.
	 */
	public void setSelectedPoint(ScriptoriumPoint selectedPoint)
	{
		this.selectedPoint = selectedPoint;
	}

	public void setSelectedShape(ScriptoriumShape selectedShape)
	{
		this.selectedShape = selectedShape;
	}

	public void recordShapeSelection(ScriptoriumShape shape)
	{
		// Compares by identity, so selecting the shape that is already selected posts no edit.
		if(selectedShape != shape)
		{
			UndoableEdit effect = new SelectShapeAction(
				director, selectedPoint, selectedShape, shape);
			// Posted before the fields change, because the edit was built with the old selection.
			undoSupport.postEdit(effect);

			selectedPoint = null;
			selectedShape = shape;
		}
	}

	public void recordPointSelection(ScriptoriumPoint point)
	{
		if(selectedPoint != point)
		{
			UndoableEdit effect = new SelectPointAction(
				director, selectedPoint, selectedShape, point);
			undoSupport.postEdit(effect);

			selectedPoint = point;
			selectedShape = null;
		}
	}

	public void unselectAll()
	{
		// Posts an edit even when nothing is selected.
		UndoableEdit effect = new UnselectAllAction(
			director, selectedPoint, selectedShape);
		undoSupport.postEdit(effect);

		selectedPoint = null;
		selectedShape = null;
	}
}
