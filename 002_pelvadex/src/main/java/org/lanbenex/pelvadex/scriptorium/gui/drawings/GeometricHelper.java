package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.DecompositionSolver;
import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;
import org.lanbenex.pelvadex.exceptions.InvalidValueException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Equation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeAdapter;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.DraftVector;
import org.lanbenex.pelvadex.structures.StructuresHelper;
import org.lanbenex.pelvadex.structures.extractors.KeyExtractor;

/**
 * This is a collection of static routines for various elaborations and
 * conversions
 * 
 */
public class GeometricHelper {

	/**
	 * Calculate the intersection point of two DraftVectors. Note: intersecting
	 * parallel DraftVectors results into an InvalidValueException
	 * 
	 * @param dv1
	 * @param dv2
	 * @return intersection point
	 * @throws InvalidValueException if the vectors are parallel
	 */
	public static Point2D intersection(DraftVector dv1, DraftVector dv2)
			throws InvalidValueException {
		// Solves dv1 + k*dir1 = dv2 + m*dir2 as a 2x2 system: a*k + b*m = c and d*k + e*m = f.
		double a = dv1.getDx();
		double b = -dv2.getDx();
		double c = dv2.getX() - dv1.getX();
		double d = dv1.getDy();
		double e = -dv2.getDy();
		double f = dv2.getY() - dv1.getY();

		// The determinant is the 2D cross product of the two directions with its sign flipped, so
		// it is zero exactly when they are parallel.
		double det = d * b - a * e; // delta->0 parallel vectors
		// The tolerance is absolute, so it also depends on the direction lengths: two directions
		// shorter than 1e-4 each are always rejected.
		if (Math.abs(det) < 1e-08)
			throw new InvalidValueException("intersection impossible");

		// Cramer's rule for k. For dv1 at (0,0) with direction (1,0) and dv2 at (2,-1) with
		// direction (0,1): det = 1, k = 2, so the result is (2,0).
		double k = (b * f - e * c) / det;
		// k is measured in units of dv1's direction vector, not in distance.
		double x = dv1.getX() + dv1.getDx() * k;
		double y = dv1.getY() + dv1.getDy() * k;
		return new Point2D.Double(x, y);
	}

	/**
	 * Return the symmetric point from pc
	 * 
	 * @param p
	 * @param pc
	 * @return the symmetric point
	 */
	public static Point2D symmetric(Point2D p, Point2D pc) {
		// Point reflection through pc (pc is the midpoint of p and the result): p=(1,1), pc=(3,2)
		// gives (5,3).
		double x = pc.getX() * 2.0 - p.getX();
		double y = pc.getY() * 2.0 - p.getY();
		return new Point2D.Double(x, y);
	}

	/**
	 * Find the point resulting by shifting a point along a vector.
	 * 
	 * @param vv
	 * @param dist
	 * @return destination point
	 */
	public static Point2D shift(DraftVector vv, double dist) {
		double px = vv.getX();
		double py = vv.getY();
		double dx = vv.getDx();
		double dy = vv.getDy();
		return shift(px, py, dx, dy, dist);
	}

	/**
	 * Shift a point along a direction (dx, dy) for the given distance
	 * 
	 * @param p
	 * @param dx
	 * @param dy
	 * @param dist
	 * @return shifted point
	 */
	public static Point2D shift(Point2D p, double dx, double dy, double dist) {
		double nx = p.getX();
		double ny = p.getY();
		return shift(nx, ny, dx, dy, dist);
	}

	public static Point2D shift(double nx, double ny, double dx, double dy,
			double dist) {
		// The direction is normalised, so only its orientation matters: direction (3,4) with dist
		// 10 moves the point by (6,8). A negative dist moves it backwards.
		double d = Math.sqrt(dx * dx + dy * dy);
		// A zero direction would divide by zero. With d forced to 1, dx and dy are both 0, so the
		// point comes back unchanged.
		if (d == 0.0d)
			d = 1.0d;
		nx += dx * dist / d;
		ny += dy * dist / d;
		return new Point2D.Double(nx, ny);
	}

	/**
	 * This method computes the equation of a conic approximating the reference
	 * points. The coefficient of x^2 is fixed to 1, generating an equation with
	 * this canonical form: 
	 * 1x^2+a1xy+a2y^2+a3x+a4y+a5=0, 
	 * solving with least squares the following linear system:
	 * |A||C|=|B| 
	 * where 
	 * |C|= |a1 a2 a3 a4 a5|
	 * 
	 * @param points points defining the conic
	 */
	public static Equation computeApproxEquation(Point2D[] points) {
		// Normal equations of the least-squares problem: minimise the sum over points of (x^2 +
		// a1xy + a2y^2 + a3x + a4y + a5)^2. Row i is the derivative with respect to a(i+1), so the
		// matrix is symmetric. Conics whose x^2 coefficient is zero cannot be written in this
		// form.
		Array2DRowRealMatrix a = new Array2DRowRealMatrix(5, 5);
		ArrayRealVector b = new ArrayRealVector(5);
		double sx2y2, sx3y, sxy3, sx2y, sx3;
		double sy4, sxy2, sy3, sxy, sx2;
		double sy2, sx, sy;

		sx3y = sx2y2 = sxy3 = sy4 = 0.0d;
		sx3 = sx2y = sxy2 = sy3 = 0.0d;
		sx2 = sxy = sy2 = 0.0d;
		sx = sy = 0;
		for (Point2D p : points) {
			double x = p.getX();
			double x2 = x * x;
			double x3 = x2 * x;
			double y = p.getY();
			double y2 = y * y;
			double y3 = y2 * y;
			double y4 = y3 * y;
			sx3y += x3 * y;
			sx2y2 += x2 * y2;
			sxy3 += x * y3;
			sy4 += y4;
			sx3 += x3;
			sx2y += x2 * y;
			sxy2 += x * y2;
			sy3 += y3;
			sx2 += x2;
			sxy += x * y;
			sy2 += y2;
			sx += x;
			sy += y;
		}

		// Row for a1: every term is multiplied by xy, and the fixed x^2 term moves to the right
		// side as -sum(x^3y).
		a.setEntry(0, 0, sx2y2);
		a.setEntry(0, 1, sxy3);
		a.setEntry(0, 2, sx2y);
		a.setEntry(0, 3, sxy2);
		a.setEntry(0, 4, sxy);
		b.setEntry(0, -sx3y);

		a.setEntry(1, 0, sxy3);
		a.setEntry(1, 1, sy4);
		a.setEntry(1, 2, sxy2);
		a.setEntry(1, 3, sy3);
		a.setEntry(1, 4, sy2);
		b.setEntry(1, -sx2y2);

		a.setEntry(2, 0, sx2y);
		a.setEntry(2, 1, sxy2);
		a.setEntry(2, 2, sx2);
		a.setEntry(2, 3, sxy);
		a.setEntry(2, 4, sx);
		b.setEntry(2, -sx3);

		a.setEntry(3, 0, sxy2);
		a.setEntry(3, 1, sy3);
		a.setEntry(3, 2, sxy);
		a.setEntry(3, 3, sy2);
		a.setEntry(3, 4, sy);
		b.setEntry(3, -sx2y);

		a.setEntry(4, 0, sxy);
		a.setEntry(4, 1, sy2);
		a.setEntry(4, 2, sx);
		a.setEntry(4, 3, sy);
		// The derivative with respect to a5 contributes 1 per point, so this entry is the point
		// count.
		a.setEntry(4, 4, points.length);
		b.setEntry(4, -sx2);

		// With fewer than five points, or points in a degenerate position, the matrix is singular
		// and solve throws a SingularMatrixException.
		LUDecomposition lu1 = new LUDecomposition((RealMatrix) a);
		DecompositionSolver solver = lu1.getSolver();

		RealVector C = solver.solve(b);
		double Cb = C.getEntry(0);
		double Cc = C.getEntry(1);
		double Cd = C.getEntry(2);
		double Ce = C.getEntry(3);
		double Cf = C.getEntry(4);
		return new Equation(1.0, Cb, Cc, Cd, Ce, Cf);
	}

	/**
	 * Builds the shape of a conic: an elliptic arc (or complete ellipse), a
	 * cubic curve through the points for a hyperbola, or a line otherwise.
	 * 
	 * @param equation conic equation
	 * @param arcOnly whether only the arc between the end points is drawn
	 * @param sp2d arc start point
	 * @param ep2d arc end point
	 * @param points reference points
	 * @return the conic shape
	 */
	public static Shape buildConic(Equation equation, boolean arcOnly, Point2D sp2d,
			Point2D ep2d, Point2D[] points) throws NoninvertibleTransformException {
		Shape conic = null;
		if (equation.isEllipse()) {
			Arc2D shape = new Arc2D.Double();
			// The unit circle centred at the origin; the equation's transform maps it onto the
			// actual ellipse.
			shape.setFrameFromCenter(0d, 0d, 1d, 1d);
			AffineTransform dtrans = equation.getTransform();
			handleArc(dtrans, shape, arcOnly, sp2d, ep2d);
			conic = dtrans.createTransformedShape(shape);
		} else if (equation.isHyperbola()) {
			CubicCurve2D curve = new CubicCurve2D.Double();
			// Needs at least four points. points[0] and points[3] are the curve's end points;
			// points[1] and points[2] are only control points, so the curve does not generally
			// pass through them.
			curve.setCurve(points[0], points[1], points[2], points[3]);
			conic = curve;
		} else {
			conic = buildLine(points);
		}
		return conic;
	}

	/**
	 * The end points are mapped back into unit-circle space so that the arc angles are measured
	 * where the arc is built. This throws if the ellipse transform is degenerate.
	 */
	private static void handleArc(AffineTransform transform, Arc2D shape,
			boolean arcOnly, Point2D sp2d, Point2D ep2d)
			throws NoninvertibleTransformException {
		if (arcOnly) {
			Point2D sp = transform.inverseTransform(sp2d, null);
			Point2D ep = transform.inverseTransform(ep2d, null);
			// The arc runs counterclockwise from the start point to the end point and is never
			// empty.
			shape.setAngles(sp, ep);
		} else {
			// complete ellipse
			shape.setAngleExtent(360.0d);
		}
	}

	/**
	 * Build the line passing by points
	 * @param points the end points
	 * @return a path 
	 */
	public static Shape buildLine(Point2D[] points) {
		// At most the first three points are joined. An empty array gives an empty path.
		// Coordinates are narrowed to float.
		GeneralPath line = new GeneralPath();
		if (points.length > 0) {
			line.moveTo((float) points[0].getX(), (float) points[0].getY());
			for (int j = 1; j < Math.min(3, points.length); j++) {
				line.lineTo((float) points[j].getX(), (float) points[j].getY());
			}
		}
		return line;
	}

	/**
	 * Return a DraftVector starting from point with given direction.
	 * If both parts of the direction are 0, they are calculated from p1 and p2
	 * 
	 * @param p start point
	 * @param dx x of vector direction
	 * @param dy y of vector direction 
	 * @param p1id id of point p1
	 * @param p2id id of point p2
	 * @param points 
	 * @return the vector
	 */
	public static DraftVector getVector(ScriptoriumPoint p,
			double dx, double dy, int p1id, int p2id, Iterable<ScriptoriumPoint> points) {
		Point2D jp = p.getPoint2D();
		double x = jp.getX();
		double y = jp.getY();
		double vdx, vdy;
		// A (0,0) direction means "derive it from the points p1id to p2id". If both ids resolve to
		// the same position, the direction stays zero.
		if ((dx == 0) && (dy == 0)) {
			ScriptoriumPoint item1 = ShapeAdapter.getReferredItem(p1id,
					points);
			ScriptoriumPoint item2 = ShapeAdapter.getReferredItem(p2id,
					points);
			vdx = item2.getX() - item1.getX();
			vdy = item2.getY() - item1.getY();
		} else {
			vdx = dx;
			vdy = dy;
		}
		return new DraftVector(x, y, vdx, vdy);
	}

	/**
	 * Find the midpoint between two points.
	 * 
	 * @param point1
	 * @param point2
	 * @return midpoint
	 */
	public static Point2D middlePoint(Point2D point1, Point2D point2) {
		return middlePoint(Arrays.asList(point1, point2));
	}

	/**
	 * Find the midpoint between some points.
	 * 
	 * @param points
	 * @return midpoint
	 */
	public static Point2D middlePoint(List<Point2D> points) {
		// Arithmetic mean: (0,0) and (4,2) give (2,1). An empty list gives (0,0).
		double x = 0d;
		double y = 0d;
		for (Point2D point : points) {
			x += point.getX();
			y += point.getY();
		}
		int size = points.size();
		if (size > 0) {
			x = x / size;
			y = y / size;
		}
		return new Point2D.Double(x, y);
	}
	
	/**
	 * Return the symmetric point from a straight line 
	 * 
	 * @param p
	 * @param line
	 * @return the symmetric point
	 */
	public static Point2D symmetric(Point2D p, DraftVector line) {
		// (dy, -dx) is perpendicular to the line, so the intersection is the foot of the
		// perpendicular from p. Reflecting (0,2) across the x axis gives the foot (0,0) and the
		// result (0,-2).
		DraftVector ortogonal = new DraftVector(p, line.getDy(),
				-line.getDx());
		try {
			Point2D pc = intersection(line, ortogonal);
			Point2D sy = symmetric(p, pc);
			return sy;
		} catch (InvalidValueException exc) {
			// Only reached when the line's direction is shorter than 1e-4: here det = -(dx^2 +
			// dy^2).
			throw new RuntimeException(exc);
		}
	}
	
	public static Point2D middlePoint(Iterable<ScriptoriumPoint> points) {
		List<Point2D> points2D = extractPoint2D(points);
		return middlePoint(points2D);
	}
	
	public static List<Point2D> extractPoint2D(Iterable<ScriptoriumPoint> points) {
		KeyExtractor<Point2D, ScriptoriumPoint> extractor = item -> item.getPoint2D();
		List<Point2D> points2D = new ArrayList<>();
		StructuresHelper.buildCollection(points2D, points, extractor);
		return points2D;
	}
	
	/**
	 * Returns the index of the point nearest the centroid, not the centroid itself. Returns -1 for
	 * an empty list.
	 */
	public static int findCenter(List<Point2D> points) {
		Point2D center = middlePoint(points);
		return findNext(points, center);
	}
	
	public static int findNext(List<Point2D> points, Point2D from) {
		int next = -1;
		double minDistance = Double.MAX_VALUE;
		for (int idx = 0; idx < points.size(); idx++) {
			double distance = from.distance(points.get(idx));
			// The strict comparison keeps the first index on ties. An empty list returns -1.
			if (distance < minDistance) {
				next = idx;
				minDistance = distance;
			}
		}
		return next;
	}
	
	/**
	 * Inverse hyperbolic sine
	 * 
	 * @param x
	 * @return arsinh(x)
	 */
	public static double arsinh(double x) {
		return Math.log(x + Math.sqrt(x * x + 1));
	}

	/**
	 * Inverse hyperbolic cosine
	 * 
	 * @param x
	 * @return arcosh(x)
	 */
	public static double arcosh(double x) {
		// Defined only for x >= 1. Below that the square root is NaN, so the result is NaN.
		return Math.log(x + Math.sqrt(x * x - 1));
	}

	/**
	 * Calculate the nearest point from p to the vector v.
	 * 
	 * @param v
	 * @param p
	 * @return nearest point
	 */
	public static Point2D nearestPoint(DraftVector v, ScriptoriumPoint p) {
		Point2D p2d = p.getPoint2D();
		return nearestPoint(v, p2d);
	}
	
	/**
	 * Calculate the nearest point from p to the vector v.
	 * 
	 * @param v
	 * @param p2d
	 * @return nearest point
	 */
	public static Point2D nearestPoint(DraftVector v, Point2D p2d) {
		double dx = v.getDx();
		double dy = v.getDy();
		// Projection onto the infinite line: the result is not limited to any segment. It throws
		// only when v's direction is shorter than 1e-4.
		DraftVector ve = new DraftVector(p2d, dy, -dx);
		try {
			Point2D n = intersection(v,  ve);
			return n;
		} catch (InvalidValueException exc) {
			throw new RuntimeException(exc);
		}
	}
	
	/**
	 * Find a vector starting from v, ortogonal to the segment from v to tp
	 * @param v
	 * @param tp
	 * @return the orthogonal vector
	 */
	public static DraftVector orthogonal(Point2D v, Point2D tp) {
		double x = v.getX();
		double y = v.getY();
		double dx = tp.getX() - x;
		double dy = tp.getY() - y;
		// The direction is the segment v->tp rotated by 90 degrees, with the same length: v=(0,0),
		// tp=(3,1) gives (-1,3). If tp equals v, the direction is zero.
		return new DraftVector(x, y, -dy, dx);
	}
}
