/*
 * Resolves a shape's point references against a drawing's points by numeric id and turns the
 * matches into a java.awt.Shape. getShape runs the chain: it checks that the shape is complete,
 * then goes through getShapePoints, getReferredPoints, getPoint and getReferredItem, then
 * getPoints2D, and finally the shape's own getShape. Every lookup is a linear scan in which the
 * last item with a matching id wins, and references that match nothing are dropped silently. The
 * same resolution also serves label anchors, selection tests and the search for the compute action
 * that defines a point's conic.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentIdentifier;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.AbstractPointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.AbstractAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;
import org.lanbenex.pelvadex.structures.StructuresHelper;
import org.lanbenex.pelvadex.structures.extractors.KeyExtractor;

public class ShapeAdapter {
	
	/**
	 * Computes the java.awt.Shape corresponding to an AbstractShape,
	 * if the shape is complete.
	 * @param shape the AbstractShape to be drawn.
	 * @param drawingPoints the points of the current Drawing.
	 * @param original whether the original point coordinates are used.
	 * @return the java.awt.Shape corresponding to the given shape, or null if it is not complete.
	 */
	public static Shape getShape(
			AbstractShape<?> shape,
			Iterable<ScriptoriumPoint> drawingPoints) {
		return getShape(shape, drawingPoints, false);
	}

	/**
	 * The original flag is passed to each point's getPoint2D to choose its original or its current
	 * coordinates; the two-argument overload passes false.
	 */
	public static Shape getShape(
			AbstractShape<?> shape,
			Iterable<ScriptoriumPoint> drawingPoints,
			boolean original) {
		
		Shape output = null;
		// An incomplete shape returns null without resolving any points, so callers must handle
		// null.
		if (shape.isComplete()) {
			List<ScriptoriumPoint> shapePoints = getShapePoints(shape, drawingPoints);
			Point2D[] p = getPoints2D(shapePoints, original);
			// The array keeps the order of the shape's point references, minus any that could not
			// be resolved.
			output = shape.getShape(p);
			
		}
		return output;
	}
	
	public static <T extends AbstractPointReference<T>> T getPoint(
			AbstractPointReference<?> pointReference,
			Iterable<T> drawingPoints) {
		int reference = pointReference.getId();
		return getReferredItem(reference, drawingPoints);
	}
	
	public static <T extends ComponentIdentifier> T getReferredItem(int reference,
			Iterable<T> items) {
		
		T item = null;
		// The loop has no break, so when several items share the id, the last one wins: for ids
		// [3,5,3] and reference 3, the third item is returned. It returns null when no item
		// matches or items is empty.
		for (T current : items) {
			if (reference == current.getId()) {
				item = current;
			}
		}
		return item;
	}
	
	public static ComputeAction getReferredAction(int reference,
			Iterable<ComputeAction> drawingActions) {
		
		return getReferredItem(reference, drawingActions);
	}
	
	public static List<ScriptoriumPoint> getShapePoints(
			AbstractShape<?> shape,
			Iterable<ScriptoriumPoint> drawingPoints) {
		List<PointReference> pointsReferences = shape.getPointReferences();
		return getReferredPoints(pointsReferences, drawingPoints);
	}
	
	public static <T extends AbstractPointReference<T>> List<T> getReferredPoints(
			List<? extends AbstractPointReference<?>> pointsReferences,
			Iterable<T> drawingPoints) {
		
		// Unresolved references are skipped: references [1,2,9] against points with ids 1 and 2
		// give a list of two points.
		List<T> points = new ArrayList<T>();
		for (AbstractPointReference<?> reference : pointsReferences) {
			T point = getPoint(reference, drawingPoints);
			if (point != null) {
				points.add(point);
			}
		}
		return points;
	}
	
	public static List<ScriptoriumShape> getReferredShapes(
			Iterable<ShapeReference> shapeReferences,
			Iterable<ScriptoriumShape> drawingShapes) {
		return getReferredItems(shapeReferences, drawingShapes);
	}
	
	/**
	 * Works like getReferredPoints but matches any ComponentIdentifier, such as a ShapeReference,
	 * by getId.
	 */
	private static <T extends ComponentIdentifier> List<T> getReferredItems(
			Iterable<? extends ComponentIdentifier> references,
			Iterable<T> referrables) {
		
		List<T> referredList = new ArrayList<T>();
		for (ComponentIdentifier reference : references) {
			T referred = getReferred(reference, referrables);
			if (referred != null) {
				referredList.add(referred);
			}
		}
		return referredList;
	}
	
	private static <T extends ComponentIdentifier> T getReferred(
			ComponentIdentifier reference, Iterable<T> referrables) {
		
		// As in getReferredItem, the last matching referrable wins and the result is null when
		// none match.
		T referred = null;
		for (T referrable : referrables) {
			if (reference.getId() == referrable.getId()) {
				referred = referrable;
			}
		}
		return referred;
	}
	
	public static Point2D[] getPoints2D(List<ScriptoriumPoint> shapePoints) {
		return getPoints2D(shapePoints, false);
	}
	
	public static Point2D[] getPoints2D(List<ScriptoriumPoint> shapePoints,
			boolean original) {
		// The array has one slot per resolved point, filled in list order.
		Point2D[] points2D = new Point2D[shapePoints.size()];
		int index = 0;
		for (ScriptoriumPoint point : shapePoints) {
			points2D[index] = point.getPoint2D(original);
			index++;
		}
		return points2D;
	}
	
	/**
	 * The segment between the two of the first three points that lie farthest apart, drawn when no
	 * curve passes through them.
	 */
	public static Line2D getFarthestSegment(Point2D[] points) {
		// Needs at least three points. Example (0,0),(1,0),(5,0): the first pair is 1 apart; point
		// 0 to point 2 is 5, so q becomes point 2; point 1 to point 2 is 4, which is not greater
		// than 5, so the segment runs (0,0)-(5,0). Ties keep the earlier pair.
		Point2D p = points[0];
		Point2D q = points[1];
		if (points[0].distance(points[2]) > p.distance(q)) {
			q = points[2];
		}
		if (points[1].distance(points[2]) > p.distance(q)) {
			p = points[1];
			q = points[2];
		}
		return new Line2D.Double(p, q);
	}
	
	public static Point2D getAnchorPosition(AbstractShape<?> shape,
			Iterable<ScriptoriumPoint> drawingPoints) {
		
		// The anchor type comes from the shape itself; the other overload lets a caller supply a
		// different one.
		LabelAnchorType anchorType = shape.getLabelAnchorType();
		Point2D anchorP = getAnchorPosition(anchorType, shape, drawingPoints);
		return anchorP;
	}

	public static Point2D getAnchorPosition(LabelAnchorType anchorType,
			AbstractShape<?> shape, Iterable<ScriptoriumPoint> drawingPoints) {
		
		List<ScriptoriumPoint> shapePoints = getShapePoints(shape, drawingPoints);
		return anchorType.getAnchorPosition(shapePoints);
	}
	
	public static boolean belongsToSelectedShapes(
			ScriptoriumPoint point,
			Iterable<ScriptoriumPoint> points,
			Iterable<ScriptoriumShape> selectedShapes) {
		
		boolean selected = false;
		for (ScriptoriumShape shape : selectedShapes) {
			AbstractShape<?> innerShape = shape.getShape();
			List<ScriptoriumPoint> shapePoints = getShapePoints(innerShape, points);
			// Each selected shape's points are resolved again against points, and contains relies
			// on ScriptoriumPoint equality. The first hit ends the search.
			if (shapePoints.contains(point)) {
				selected = true;
				break;
			}
		}
		return selected;
	}
	
	public static List<PointReference> getReferences(List<ScriptoriumPoint> points) {
		// The extractor maps each point to its own PointReference for StructuresHelper.buildList.
		KeyExtractor<PointReference, ScriptoriumPoint> extractor = point -> point.getReference();
		return StructuresHelper.buildList(points, extractor);
	}
	
	public static ComputeAction findConicAction(ScriptoriumPoint point,
			Iterable<ComputeAction> actions) {
		
		ComputeAction conicAction = null;
		// Returns the first action, in iteration order, that yields a conic for the point, or null
		// if none does.
		for (ComputeAction action : actions) {
			conicAction = findConicAction(point, action, actions);
			if (conicAction != null) {
				break;
			}
		}
		return conicAction;
	}

	private static ComputeAction findConicAction(ScriptoriumPoint point,
			ComputeAction action, Iterable<ComputeAction> actions) {
		
		AbstractAction<?> inner = action.getAction();
		ComputeAction conicAction = null;
		// The action itself is the answer when its inner action is conic by the point. Otherwise
		// the inner action's getTargetConic searches the whole action list, and may return null.
		if (inner.isConicBy(point)) {
			conicAction = action;
		} else {
			conicAction = inner.getTargetConic(point, actions);
		}
		return conicAction;
	}
}
