package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.geom.Point2D;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingAreaMouseListener;

/**
 * 
 * When a local attribute DrawingDirector is associated to a created instance of 
 * {@link DrawingAreaMouseListener}, a new instance of the current class
 * modifies director's selection of shapes
 *
 */
public class NDraftDrawingAreaMouseListener extends DrawingAreaMouseListener {

	@Override
	public void ctrlClick(Point2D pClick, ScriptoriumShape selectedShape, boolean leftClick, boolean selectMode) {
		// Ctrl-click uses only the nearest point; selectedShape, leftClick and selectMode are
		// ignored. Nothing happens if no point is found.
		ScriptoriumPoint auxNearestPoint = director.getNearestPoint(pClick);
		if(auxNearestPoint != null){
			// The shape selection is cleared before the point is selected.
			director.setSelectedShape(null);
			director.selectedPoint(auxNearestPoint, false);
			director.setFocusToPointPanel();
		} 
	}

	@Override
	public void simpleClick(Point2D pClick, ScriptoriumPoint nearestPoint) {
		// A click with no nearby point clears the whole selection.
		if(nearestPoint == null){
			director.unselectAll();
		} else {
			director.setSelectedPoint(nearestPoint);
		}
		
	}

}
