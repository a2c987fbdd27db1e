/*
 * Base for conic actions whose geometry is held as four point-id attributes: two vertices, a
 * center and a passing-by point. Points are resolved from these ids against the drawing's points
 * each time they are needed. execute keeps the center and vertices consistent by snapping the
 * points that are not fixed. With one fixed point it places both vertices along the
 * vertex-to-vertex axis around the center. With more fixed points it rebuilds one of center,
 * vertex1 or vertex2 from the other two.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft.actions;

import java.awt.geom.Point2D;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeAdapter;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.GeometricHelper;
import org.w3c.dom.Element;

public abstract class AbstractConicAction<T extends EditionComponent<T>> extends
		AbstractAction<T> {

	private static final String VERTEX1 = "vertex1";
	private static final String VERTEX2 = "vertex2";
	private static final String CENTER = "center";
	private static final String PASSING_BY_POINT = "passing_by_point";

	public AbstractConicAction() {
		super();
	}

	public AbstractConicAction(Element element) {
		super(element);
	}

	public void setVertex1(ScriptoriumPoint point) {
		setIntAttribute(VERTEX1, point.getId());
	}

	public void setVertex2(ScriptoriumPoint point) {
		// A null point is ignored, so any earlier vertex2 id stays in place; setVertex1 and
		// setPassingByPoint have no such check.
		if (point != null)
			setIntAttribute(VERTEX2, point.getId());
	}

	public void setCenter(ScriptoriumPoint point) {
		if (point != null)
			setIntAttribute(CENTER, point.getId());
	}

	public void setPassingByPoint(ScriptoriumPoint point) {
		setIntAttribute(PASSING_BY_POINT, point.getId());
	}

	public int getVertex1() {
		return getIntAttribute(VERTEX1);
	}

	public int getVertex2() {
		return getIntAttribute(VERTEX2);
	}

	public int getCenter() {
		return getIntAttribute(CENTER);
	}

	public int getPassingBy() {
		return getIntAttribute(PASSING_BY_POINT);
	}

	@Override
	protected void execute(Iterable<ScriptoriumPoint> drawingPoints,
			Iterable<ComputeAction> actions) {
		List<ScriptoriumPoint> fixedPoints = getFixedPoints(drawingPoints);
		// With no fixed point nothing is moved.
		if (!fixedPoints.isEmpty()) {
			ScriptoriumPoint center = getCenterPoint(drawingPoints);
			ScriptoriumPoint vertex1 = getVertex1Point(drawingPoints);
			ScriptoriumPoint vertex2 = getVertex2Point(drawingPoints);

			Point2D center2D = center.getPoint2D();
			Point2D vertex12D = vertex1.getPoint2D();
			Point2D vertex22D = vertex2.getPoint2D();

			// Keeps the vertex distance and direction and recenters the pair. E.g. vertices (1,0)
			// and (5,0) give a semi-axis of 2 and an axis of direction (4,0) based at the center.
			// The vertices are shifted by -2 and +2 along it.
			if (fixedPoints.size() == 1) {
				DraftVector axis = getAxis(center2D, vertex12D, vertex22D);
				double semiAxis = vertex12D.distance(vertex22D) / 2;

				vertex12D = GeometricHelper.shift(axis, -semiAxis);
				vertex1.setSnap(vertex12D);

				vertex22D = GeometricHelper.shift(axis, semiAxis);
				vertex2.setSnap(vertex22D);
			} else {
				// With two or more fixed points, the first of center and vertex1 missing from the
				// fixed list is rebuilt. When both are in it, vertex2 is rebuilt by symmetry.
				if (!fixedPoints.contains(center)) {
					// The center becomes the midpoint of the two vertices, e.g. (1,0) and (5,0)
					// give (3,0).
					center2D = GeometricHelper.middlePoint(vertex12D,
							vertex22D);
					center.setSnap(center2D);
				} else if (!fixedPoints.contains(vertex1)) {
					// vertex1 is rebuilt from vertex2 and the center through
					// GeometricHelper.symmetric.
					vertex12D = GeometricHelper.symmetric(vertex22D, center2D);
					vertex1.setSnap(vertex12D);
				} else {
					vertex22D = GeometricHelper.symmetric(vertex12D, center2D);
					vertex2.setSnap(vertex22D);
				}
			}
		}
	}

	/**
	 * The direction runs from vertex1 to vertex2 and is based at the center. E.g. vertices (1,0)
	 * and (5,0) give (4,0); it is not normalized here.
	 */
	private static DraftVector getAxis(Point2D center2D, Point2D vertex12D,
			Point2D vertex22D) {
		double dx = vertex22D.getX() - vertex12D.getX();
		double dy = vertex22D.getY() - vertex12D.getY();
		return new DraftVector(center2D, dx, dy);
	}

	public ScriptoriumPoint getCenterPoint(
			Iterable<ScriptoriumPoint> drawingPoints) {
		return ShapeAdapter.getReferredItem(getCenter(), drawingPoints);
	}

	public ScriptoriumPoint getVertex1Point(
			Iterable<ScriptoriumPoint> drawingPoints) {
		return ShapeAdapter.getReferredItem(getVertex1(), drawingPoints);
	}

	public ScriptoriumPoint getVertex2Point(
			Iterable<ScriptoriumPoint> drawingPoints) {
		return ShapeAdapter.getReferredItem(getVertex2(), drawingPoints);
	}

	public ScriptoriumPoint getPassingByPoint(
			Iterable<ScriptoriumPoint> drawingPoints) {
		return ShapeAdapter.getReferredItem(getPassingBy(), drawingPoints);
	}

	/**
	 * Conics ignore projection requests and leave the point unchanged.
	 */
	@Override
	protected void project(DraftVector vector, ScriptoriumPoint point,
			Iterable<ScriptoriumPoint> drawingPoints,
			Iterable<ComputeAction> drawingActions) {

	}

	@Override
	protected boolean isTarget() {
		return true;
	}
	
	/**
	 * Only the passing-by point and the two vertices count, not the center; ids are compared as
	 * ints.
	 */
	@Override
	public boolean isConicBy(ScriptoriumPoint point) {
		int passingBy = getPassingBy();
		int vertex1 = getVertex1();
		int vertex2 = getVertex2();
		int id = point.getId();
		return id == passingBy || id == vertex1 || id == vertex2;
	}
	
	@Override
	public boolean isConic() {
		return true;
	}
}
