/*
 * Builds an approximate conic equation from the first vertex, the passing-by point, and either the
 * center or the second vertex. It then uses that equation to snap points onto the ellipse, draw
 * its shape and give tangents. project, computeShape and getTangent each call getCommon afresh, so
 * every result follows the current drawing points.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft.actions;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.util.List;

import org.apache.commons.math3.util.Pair;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Equation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeAdapter;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.GeometricHelper;
import org.w3c.dom.Element;

public final class EllipseAction extends
		AbstractConicAction<EllipseAction> {

	public EllipseAction() {
		super();
	}

	public EllipseAction(final Element element) {
		super(element);
	}

	@Override
	public String getElementName() {
		return "ellipse";
	}

	@Override
	protected EllipseAction make(final Element element) {
		return new EllipseAction(element);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("Ellipse");
		builder
				.append(" ")
				.append(getVertex1())
				.append(" - ")
				.append(getVertex2())
				.append(" - ")
				.append(getPassingBy());
		return builder.toString();
	}

	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	protected void project(
			final Iterable<ScriptoriumPoint> points,
			final Iterable<ScriptoriumPoint> drawingPoints,
			final Iterable<ComputeAction> drawingActions) {
		// Each point is mapped back through the inverse transform, scaled onto the unit circle as
		// (cos, sin), mapped forward again and snapped. Because the maps are affine, the point
		// moves along the line from the transformed origin through its own position. A point whose
		// image is the origin gives d = 0 and NaN coordinates.
		Pair<Equation, Point2D[]> common = getCommon(drawingPoints);
		Equation equation = common.getFirst();
		AffineTransform transform = equation.getTransform();
		AffineTransform inverse;
		try {
			// A non-invertible transform is rethrown unchecked, because this project declares no
			// checked exception.
			inverse = transform.createInverse();
		} catch (NoninvertibleTransformException exc) {
			throw new RuntimeException(exc);
		}
		Point2D origin = new Point2D.Double(0, 0);
		for (ScriptoriumPoint point : points) {
			Point2D point2D = point.getPoint2D();
			Point2D image = inverse.transform(point2D, null);
			double x = image.getX();
			double y = image.getY();
			double d = image.distance(origin);
			double cos = x / d;
			double sin = y / d;
			image = new Point2D.Double(cos, sin);
			transform.transform(image, point2D);
			point.setSnap(point2D);
		}

	}

	private Pair<Equation, Point2D[]> getCommon(
			final Iterable<ScriptoriumPoint> drawingPoints) {
		// Resolves the second vertex and the center. Without fixed points, a centerRef of 0 means
		// no center is stored: the second vertex is looked up and the center is the midpoint of
		// the two vertices. Otherwise the center is looked up and the second vertex is the first
		// one mirrored through it. With fixed points, both come from their own getters.
		ScriptoriumPoint vertex1 = getVertex1Point(drawingPoints);
		ScriptoriumPoint passingBy = getPassingByPoint(drawingPoints);
		int centerRef = getCenter();
		Point2D vertex12D = vertex1.getPoint2D();
		Point2D passingBy2D = passingBy.getPoint2D();
		Point2D vertex22D;
		Point2D center2D;
		List<ScriptoriumPoint> fixedPoints = getFixedPoints(drawingPoints);
		if (fixedPoints.isEmpty()) {
			if (centerRef == 0) {
				int vertex2Ref = getVertex2();
				ScriptoriumPoint vertex2 =
						ShapeAdapter
								.getReferredItem(vertex2Ref,
										drawingPoints);
				vertex22D = vertex2.getPoint2D();
				center2D = GeometricHelper.middlePoint(vertex12D, vertex22D);
			} else {
				ScriptoriumPoint center =
						ShapeAdapter.getReferredItem(centerRef,
								drawingPoints);
				center2D = center.getPoint2D();
				vertex22D = GeometricHelper.symmetric(vertex12D, center2D);
			}
		} else {
			ScriptoriumPoint vertex2 = getVertex2Point(drawingPoints);
			vertex22D = vertex2.getPoint2D();
			ScriptoriumPoint center = getCenterPoint(drawingPoints);
			center2D = center.getPoint2D();
		}
		// centerSymm mirrors the passing-by point through the center, and axisSymm mirrors it in
		// the line through the first vertex and the center; together with the three given points
		// they make the five points the equation is fitted to.
		Point2D centerSymm = GeometricHelper.symmetric(passingBy2D, center2D);
		DraftVector axis = new DraftVector(vertex12D, center2D);
		Point2D axisSymm = GeometricHelper.symmetric(passingBy2D, axis);
		Point2D point;
		// both symmetric points coincide: build a fifth point from the diameters
		if (axisSymm.distance(centerSymm) < 1E-8) {
			double semiD1 = passingBy2D.distance(center2D);
			double semiD2 = vertex12D.distance(center2D);
			DraftVector d1Vector = new DraftVector(center2D, passingBy2D);
			// Each shift length is its semi-diameter times √2: toward the passing-by point first,
			// then toward the first vertex. The fifth point is the midpoint of the two results.
			Point2D p1 = GeometricHelper.shift(d1Vector, semiD1 * Math.sqrt(2));
			DraftVector d2Vector = new DraftVector(center2D, vertex12D);
			Point2D p2 = GeometricHelper.shift(d2Vector, semiD2 * Math.sqrt(2));
			point = GeometricHelper.middlePoint(p1, p2);
		} else {
			point = axisSymm;
		}

		Point2D[] points =
				new Point2D[] { vertex12D, vertex22D, passingBy2D,
						centerSymm, point };
		Equation equation =
				GeometricHelper.computeApproxEquation(points);
		return new Pair<>(
				equation, points);
	}

	@Override
	protected Shape computeShape(final Iterable<ScriptoriumPoint> drawingPoints,
			final Iterable<ComputeAction> drawingActions) {
		Pair<Equation, Point2D[]> common = getCommon(drawingPoints);
		Equation equation = common.getFirst();
		Point2D[] points = common.getSecond();
		Shape shape;
		try {
			// If buildConic fails with a non-invertible transform, a line through the same five
			// points is drawn instead.
			shape = GeometricHelper.buildConic(equation, false, null, null, points);
		} catch (NoninvertibleTransformException exc) {
			shape = GeometricHelper.buildLine(points);
		}
		return shape;
	}

	@Override
	protected DraftVector getTangent(final ScriptoriumPoint point,
			final Iterable<ScriptoriumPoint> drawingPoints) {
		Pair<Equation, Point2D[]> common = getCommon(drawingPoints);
		Equation equation = common.getFirst();
		Point2D point2D = point.getPoint2D();
		// The equation is rebuilt here, so the tangent reflects where the drawing points are now.
		return equation.tangent(point2D);
	}

}
