/*
 * Keeps a moving point at a set distance from a fixed point. execute slides the moving point along
 * the ray from the fixed point through its current position until the gap equals the distance
 * between two other reference points. The four points are stored as integer id attributes and
 * resolved against the drawing points on each execute. The action projects nothing, has no shape
 * or tangent, and is never a conic.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft.actions;

import java.awt.Shape;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeAdapter;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public final class EqualToAction extends
		AbstractAction<EqualToAction> {

	/**
	 * Attribute names under which the referenced point ids are stored.
	 */
	private static final String FIXED_POINT = "fixed_point";
	private static final String MOVING_POINT = "moving_point";
	private static final String FIRST_DISTANCE_POINT = "first_distance_point";
	private static final String SECOND_DISTANCE_POINT =
			"second_distance_point";

	public EqualToAction() {
		super();
	}

	public EqualToAction(final Element element) {
		super(element);
	}

	@Override
	public String getElementName() {
		return "equal_to";
	}

	@Override
	protected EqualToAction make(final Element element) {
		return new EqualToAction(element);
	}

	/**
	 * Only the id of the reference is kept, so execute resolves it later among whatever drawing
	 * points it is given.
	 */
	public void setFixedPoint(final PointReference point) {
		setIntAttribute(FIXED_POINT, point.getId());
	}

	public void setMovingPoint(final PointReference point) {
		setIntAttribute(MOVING_POINT, point.getId());
	}

	public void setFirstDistancePoint(final PointReference point) {
		setIntAttribute(FIRST_DISTANCE_POINT, point.getId());
	}

	public void setSecondDistancePoint(final PointReference point) {
		setIntAttribute(SECOND_DISTANCE_POINT, point.getId());
	}

	public int getFixedPoint() {
		return getIntAttribute(FIXED_POINT);
	}

	public int getMovingPoint() {
		return getIntAttribute(MOVING_POINT);
	}

	public int getFirstDistancePoint() {
		return getIntAttribute(FIRST_DISTANCE_POINT);
	}

	public int getSecondDistancePoint() {
		return getIntAttribute(SECOND_DISTANCE_POINT);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("Equal to");
		builder
				.append(getStringAttribute(FIXED_POINT))
				.append(" - ").append(getStringAttribute(MOVING_POINT))
				.append(" - ")
				.append(getStringAttribute(FIRST_DISTANCE_POINT))
				.append(" - ")
				.append(getStringAttribute(SECOND_DISTANCE_POINT));
		return builder.toString();
	}

	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	protected void execute(Iterable<ScriptoriumPoint> drawingPoints,
			Iterable<ComputeAction> actions)
			throws InvalidValueException {
		int movingPointRef = getMovingPoint();
		ScriptoriumPoint movingPoint =
				ShapeAdapter.getReferredItem(movingPointRef, drawingPoints);
		int fixedPointRef = getFixedPoint();
		ScriptoriumPoint fixedPoint =
				ShapeAdapter.getReferredItem(fixedPointRef, drawingPoints);
		double dx = movingPoint.getX() - fixedPoint.getX();
		double dy = movingPoint.getY() - fixedPoint.getY();
		// Coincident points give no direction, and the normalisation below would be 0. The check
		// runs before the distance points are looked up.
		if (dx == 0 && dy == 0) {
			throw new InvalidValueException(
					"moving point is equal to fixed point");
		}
		int firstRef = getFirstDistancePoint();
		ScriptoriumPoint firstPoint =
				ShapeAdapter.getReferredItem(firstRef, drawingPoints);
		int secondRef = getSecondDistancePoint();
		ScriptoriumPoint secondPoint =
				ShapeAdapter.getReferredItem(secondRef, drawingPoints);
		// A distance of 0 between the reference points puts the moving point onto the fixed point.
		double distance =
				firstPoint.getPoint2D().distance(secondPoint.getPoint2D());
		// Example: fixed (0,0), moving (3,4) and reference points 10 apart. The normalisation 5
		// gives the unit direction (0.6, 0.8), so the moving point snaps to (6, 8).
		double normalisation = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
		dx /= normalisation;
		dy /= normalisation;
		double x = fixedPoint.getX() + dx * distance;
		double y = fixedPoint.getY() + dy * distance;
		movingPoint.setSnap(x, y);
	}

	/**
	 * Left empty: this action does not move points along a vector.
	 */
	@Override
	protected void project(final DraftVector vector,
			final ScriptoriumPoint point,
			Iterable<ScriptoriumPoint> drawingPoints,
			Iterable<ComputeAction> drawingActions) {
	}

	@Override
	protected Shape computeShape(
			final Iterable<ScriptoriumPoint> drawingPoints,
			final Iterable<ComputeAction> drawingActions) {
		// No shape is drawn for this constraint, so callers get null.
		return null;
	}

	@Override
	public boolean isConicBy(final ScriptoriumPoint point) {
		return false;
	}

	@Override
	protected DraftVector getTangent(final ScriptoriumPoint point,
			final Iterable<ScriptoriumPoint> drawingPoints) {
		return null;
	}

	@Override
	public boolean isConic() {
		return false;
	}

}
