/*
 * Tracks the current selection as either a point or a shape, never both through the record
 * methods. Recording one kind clears the other. The plain setters change only their own field and
 * leave the other as it was.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;

class SelectManager {
	private ScriptoriumPoint selectedPoint;
	private ScriptoriumShape selectedShape;
	public SelectManager() {
		selectedPoint=null;selectedShape=null;
	}
	public void setSelectedPoint(ScriptoriumPoint selectedPoint) {
		this.selectedPoint=selectedPoint;		
	}
	public void setSelectedShape(ScriptoriumShape selectedShape) {
		this.selectedShape=selectedShape;
	}
	public void recordShapeSelection(ScriptoriumShape shape) {
		// Comparison is by reference. Recording the shape that is already selected is a no-op, so
		// a selected point is not cleared in that case.
		if(selectedShape!=shape) {
			selectedPoint=null;
			selectedShape=shape;
		}		
	}
	public void recordPointSelection(ScriptoriumPoint point) {
		// Likewise by reference. Recording a new point clears the shape; recording the same point
		// again changes nothing.
		if (selectedPoint!=point) {
			selectedPoint=point;
			selectedShape=null;
		}		
	}
	public void unselectAll() {
		selectedPoint=null;
		selectedShape=null;		
	}
}
