/*
 * Base for line actions whose direction comes from getVector. execute walks the action points and
 * snaps each one it does not skip as fixed. If no earlier action in the list fixes the point, the
 * point's DraftProjection projects it onto this line. If exactly one does, that action intersects
 * this line with its own, and more than one raises InvalidValueException. Projections are line
 * intersections through GeometricHelper, and the default one is perpendicular through the point.
 * computeShape draws a polyline through the action points in order.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft.actions;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeAdapter;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.GeometricHelper;
import org.w3c.dom.Element;

public abstract class AbstractStraightLineAction<T extends EditionComponent<T>>
		extends AbstractAction<T> {

	public AbstractStraightLineAction() {
		super();
	}

	public AbstractStraightLineAction(Element element) {
		super(element);
	}

	protected abstract DraftVector getVector(
			Iterable<ScriptoriumPoint> drawingPoints,
			Iterable<ComputeAction> drawingActions)
			throws InvalidValueException;

	@Override
	protected void project(ScriptoriumPoint point,
			AbstractStraightLineAction<?> straightLineAction,
			Iterable<ScriptoriumPoint> drawingPoints,
			Iterable<ComputeAction> drawingActions)
			throws InvalidValueException {
		// Snaps the point to where this line meets the other straight-line action's line.
		DraftVector thisVector = getVector(drawingPoints, drawingActions);
		DraftVector fixingVector = straightLineAction.getVector(drawingPoints,
				drawingActions);
		Point2D intersection = GeometricHelper.intersection(thisVector,
				fixingVector);
		point.setSnap(intersection);
	}

	@Override
	protected void project(DraftVector vector, ScriptoriumPoint point,
			Iterable<ScriptoriumPoint> drawingPoints,
			Iterable<ComputeAction> drawingActions)
			throws InvalidValueException {
		final DraftVector thisVector = getVector(drawingPoints, drawingActions);
		final DraftVector projVector;
		// Without a given direction, (dx, dy) is rotated to (dy, -dx), e.g. (1,0) becomes (0,-1).
		// The result is based at the point, so the intersection is the foot of the perpendicular.
		if (vector == null) {
			Point2D point2d = point.getPoint2D();
			double dx = thisVector.getDx();
			double dy = thisVector.getDy();
			projVector = new DraftVector(point2d, dy, -dx);
		} else
			projVector = vector;
		intersect(projVector, thisVector, point);
	}

	@Override
	protected void project(Iterable<ScriptoriumPoint> points,
			Iterable<ScriptoriumPoint> drawingPoints,
			Iterable<ComputeAction> drawingActions)
			throws InvalidValueException {
		// null direction makes every point go to the foot of its perpendicular on this line.
		for (ScriptoriumPoint point : points) {
			project(null, point, drawingPoints, drawingActions);
		}
	}

	private static void intersect(DraftVector vector1, DraftVector vector2,
			ScriptoriumPoint point) throws InvalidValueException {
		Point2D intersection = GeometricHelper.intersection(vector1, vector2);
		point.setSnap(intersection);
	}

	@Override
	protected void execute(Iterable<ScriptoriumPoint> drawingPoints,
			Iterable<ComputeAction> drawingActions)
			throws InvalidValueException {
		DraftVector vector = getVector(drawingPoints, drawingActions);
		List<Integer> fixedPoints = getFixedPointReferences();
		List<ActionPoint> actionPoints = getActionPoints();
		for (ActionPoint actionPoint : actionPoints) {
			int id = actionPoint.getId();
			Integer key = Integer.valueOf(id);
			// A point is skipped only when its id is in the fixed list and that list has at most
			// two entries. E.g. fixed [4, 9] skips points 4 and 9, while fixed [4, 9, 11] skips
			// none.
			if (!(fixedPoints.size() <= 2 && fixedPoints.contains(key))) {
				DraftProjection projection = actionPoint
						.getProjection(drawingActions);
				ScriptoriumPoint point = ShapeAdapter.getPoint(actionPoint,
						drawingPoints);
				List<ComputeAction> fixing = getFixingActions(actionPoint,
						drawingActions, this);
				// The case depends on how many actions before this one in the list fix the point.
				switch (fixing.size()) {
				case 0:
					projection.execute(vector, point, drawingPoints,
							drawingActions);
					break;
				case 1:
					// The fixing action is called with this line as the second line, so it snaps
					// the point where the two meet.
					ComputeAction fixingAction = fixing.get(0);
					// this -> fixing -> point
					fixingAction.project(point, this, drawingPoints,
							drawingActions);
					break;
				default:
					// Two or more fixing actions give the point more constraints than it can meet.
					throw new InvalidValueException("is fixed", id, 0);
				}
			}
		}
	}

	/**
	 * Only actions before stopAction count: the scan ends at the entry whose inner action equals
	 * it, so later actions never fix this one's points. If stopAction is absent, the whole list is
	 * scanned.
	 */
	private static List<ComputeAction> getFixingActions(
			ActionPoint actionPoint, Iterable<ComputeAction> drawingActions,
			AbstractStraightLineAction<?> stopAction) {
		List<ComputeAction> fixingActions = new ArrayList<>();
		for (ComputeAction action : drawingActions) {
			AbstractAction<?> innerAction = action.getAction();
			if (innerAction.equals(stopAction))
				break;
			if (action.isFixing(actionPoint))
				fixingActions.add(action);
		}
		return fixingActions;
	}

	@Override
	public Shape computeShape(Iterable<ScriptoriumPoint> drawingPoints,
			Iterable<ComputeAction> drawingActions) {
		List<ActionPoint> actionPoints = getActionPoints();
		List<ScriptoriumPoint> points = ShapeAdapter.getReferredPoints(
				actionPoints, drawingPoints);
		GeneralPath line = new GeneralPath();
		Iterator<ScriptoriumPoint> iterator = points.iterator();
		// With no referred points the path is returned empty.
		if (iterator.hasNext()) {
			ScriptoriumPoint point = iterator.next();
			line.moveTo(point.getX(), point.getY());
			while (iterator.hasNext()) {
				point = iterator.next();
				line.lineTo(point.getX(), point.getY());
			}
			return line;
		} else
			return line;
	}

	@Override
	protected boolean isTarget() {
		return true;
	}
	
	@Override
	public boolean isConicBy(ScriptoriumPoint point) {
		return false;
	}
	
	/**
	 * Straight lines give no tangent: null for every point.
	 */
	@Override
	protected DraftVector getTangent(ScriptoriumPoint point,
			Iterable<ScriptoriumPoint> drawingPoints) {
		return null;
	}
	
	@Override
	public boolean isConic() {
		return false;
	}
}
