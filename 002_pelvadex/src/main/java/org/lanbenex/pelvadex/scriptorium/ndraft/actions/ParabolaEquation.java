/*
 * Turns a ParabolaAction's attributes into geometry. The constructor resolves the vertex A, the
 * passing point B and the arc limits, derives p for y'² = p·x' in the diameter/ordinate frame, and
 * fits an approximate Equation through five points of the curve. getShape draws the arc between
 * the limits projected onto the curve, tangent reads the fitted equation, and the static
 * getParabolaPoint is the exact projection ParabolaAction.project also uses. All state is set once
 * in the constructor.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft.actions;

import java.awt.Shape;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Equation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeAdapter;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.GeometricHelper;

public class ParabolaEquation {
	private final Point2D startPoint;
	private final Point2D endPoint;

	/**
	 * Fit points and fitted equation, computed once; getShape and tangent read them later.
	 */
	private Point2D[] parabolaPoints;
	private Equation equation;

	private DraftVector diamVector;

	private double ordDx;
	private double ordDy;
	private double p;
	private Point2D pointA;
	private Point2D pointB;

	public ParabolaEquation(final ParabolaAction parabolaAction, final Iterable<ScriptoriumPoint> drawingPoints) {
		final int startPointRef = parabolaAction.getStartPoint();
		final int endPointRef = parabolaAction.getEndPoint();
		final ScriptoriumPoint vertex = parabolaAction.getVertexPoint(drawingPoints);
		final ScriptoriumPoint passingByPoint = parabolaAction.getPassingByPoint(drawingPoints);
		startPoint = ShapeAdapter.getReferredItem(startPointRef, drawingPoints).getPoint2D();
		endPoint = ShapeAdapter.getReferredItem(endPointRef, drawingPoints).getPoint2D();
		pointA = vertex.getPoint2D();
		pointB = passingByPoint.getPoint2D();
		final double dx = parabolaAction.getDiameterDx();
		final double dy = parabolaAction.getDiameterDy();
		// Diameter
		diamVector = new DraftVector(pointA, dx, dy);
		// Axe des ordonnes
		final DraftVector ordVector = parabolaAction.getOrdVector(passingByPoint, drawingPoints);
		ordDx = ordVector.getDx();
		ordDy = ordVector.getDy();
		// Point C
		final Point2D pointC;
		// The checked exception is wrapped, so a failed intersection escapes getShape's catch and
		// reaches whoever built this object.
		try {
			pointC = GeometricHelper.intersection(diamVector, ordVector);
		} catch (final InvalidValueException exc) {
			throw new RuntimeException(exc);
		}

		// Point D
		final Point2D pointD = GeometricHelper.symmetric(pointB, pointC);
		final double dAC = pointA.distance(pointC);
		// p
		p = Math.pow(pointB.distance(pointC), 2) / dAC;
		// Point E : shift du vecteur diamètre de 100.AC
		final Point2D pointE = GeometricHelper.shift(diamVector, dAC * 100);
		// Distance EF et EG
		final double distance = 0.9 * Math.sqrt(p * pointA.distance(pointE));
		// Point F
		final Point2D pointF = GeometricHelper.shift(pointE, ordDx, ordDy, distance);
		// Point G
		final Point2D pointG = GeometricHelper.shift(pointE, -ordDx, -ordDy, distance);

		// The fit uses D, A and B plus F and G placed at 0.9·sqrt(p·AE) on either side of E, where
		// E lies 100·AC along the diameter; sqrt(p·AE) is the exact half-chord there, so with p=4
		// and AE=100 it is 20 and the distance used is 18.
		parabolaPoints = new Point2D[] { pointD, pointA, pointB, pointF, pointG };
		equation = GeometricHelper.computeApproxEquation(parabolaPoints);
	}

	public Shape getShape() {
		Shape shape;
		try {
			shape = buildParabola();
		} catch (NoninvertibleTransformException | InvalidValueException exc) {
			// If the conic cannot be built, a straight segment from A to B is drawn instead, so
			// callers always get a shape.
			shape = GeometricHelper.buildLine(new Point2D[] { pointA, pointB });
		}
		return shape;
	}

	private Shape buildParabola() throws NoninvertibleTransformException, InvalidValueException {
		final double xc = equation.getXc();
		final Point2D limit1 = getParabolaPoint(diamVector, ordDx, ordDy, p, startPoint);
		final Point2D limit2 = getParabolaPoint(diamVector, ordDx, ordDy, p, endPoint);
		// clockWise is true when both tests agree; e.g. limit1.x < xc and limit1.y < limit2.y
		// gives start=limit1, while one true and one false swaps the limits.
		final boolean clockWise = limit1.getX() < xc == limit1.getY() < limit2.getY();
		final Point2D start = clockWise ? limit1 : limit2;
		final Point2D end = clockWise ? limit2 : limit1;
		return GeometricHelper.buildConic(equation, true, start, end, parabolaPoints);
	}

	public static Point2D getParabolaPoint(final DraftVector diamVector, final double ordDx, final double ordDy, final double p, final Point2D point) throws InvalidValueException {
		final DraftVector pointVector = new DraftVector(point, ordDx, ordDy);
		final Point2D diamPoint = GeometricHelper.intersection(diamVector, pointVector);
		double dx = point.getX() - diamPoint.getX();
		double dy = point.getY() - diamPoint.getY();
		// A point already on the diameter gives a zero offset, so the ordinate direction is used
		// to keep a direction to shift along.
		if (dx == 0. && dy == 0.) {
			dx = ordDx;
			dy = ordDy;
		}
		final Point2D vertex = diamVector.getPoint();
		return getParabolaPoint(vertex, diamPoint, dx, dy, p);
	}

	private static Point2D getParabolaPoint(final Point2D vertex, final Point2D diamPoint, final double dx, final double dy, final double p) {
		// Distance from the vertex along the diameter is x'; sqrt(p·x') is y', e.g. p=4 and x'=4
		// give 4, passed as the shift distance from the diameter point.
		final double distPointVertex = vertex.distance(diamPoint);
		final double distance = Math.sqrt(p * distPointVertex);
		final Point2D point2d = GeometricHelper.shift(diamPoint, dx, dy, distance);
		return point2d;
	}

	public DraftVector tangent(final ScriptoriumPoint point) {
		final Point2D point2D = point.getPoint2D();
		return equation.tangent(point2D);
	}
}
