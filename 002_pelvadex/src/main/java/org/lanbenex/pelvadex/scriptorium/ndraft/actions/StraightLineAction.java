/*
 * Fits a straight line through the action's fixed points by least squares on a·x + b·y + 1 = 0 and
 * returns it as a base point with a direction. getVector sums the coordinates, solves the 2×2
 * normal equations with an LU decomposition, then turns a and b into a DraftVector, choosing a
 * vertical form when b is near zero.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft.actions;

import java.util.List;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.DecompositionSolver;
import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.RealVector;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * Straight lines approach by minimizing the quadratic error (SE).
 *
 */
public final class StraightLineAction extends AbstractStraightLineAction<StraightLineAction> {

	// Creating
	/**
	 * Used when empty instance is needed.
	 */
	public StraightLineAction() {
		super();
	}

	// Cloning
	/**
	 * Used by cloning.
	 * 
	 * @param element the element to build the action from
	 */
	public StraightLineAction(final Element element) {
		super(element);
	}

	@Override
	public String getElementName() {
		return "straight_line";
	}

	@Override
	protected StraightLineAction make(final Element element) {
		return new StraightLineAction(element);
	}

	@Override
	protected DraftVector getVector(final Iterable<ScriptoriumPoint> drawingPoints, final Iterable<ComputeAction> actions) {
		// Sums of x², xy, y², x and y over the fixed points feed the normal equations of
		// minimising Σ(a·x + b·y + 1)².
		final List<ScriptoriumPoint> points = getFixedPoints(drawingPoints);
		final Array2DRowRealMatrix matrix = new Array2DRowRealMatrix(2, 2);
		final ArrayRealVector vector = new ArrayRealVector(2);
		// Init
		double sx2 = 0.;
		double sy2 = 0.;
		double sxy = 0.;
		double sx = 0.;
		double sy = 0.;
		// Iterates over points
		for (final ScriptoriumPoint point : points) {
			final double x = point.getX();
			final double y = point.getY();
			sx2 += x * x;
			sxy += x * y;
			sy2 += y * y;
			sx += x;
			sy += y;
		}
		// Fill the normal equations
		matrix.setEntry(0, 0, sx2);
		matrix.setEntry(0, 1, sxy);
		vector.setEntry(0, -sx);

		matrix.setEntry(1, 0, sxy);
		matrix.setEntry(1, 1, sy2);
		vector.setEntry(1, -sy);

		// Solve
		final DecompositionSolver solver = new LUDecomposition(matrix).getSolver();
		// A singular matrix, as with a single point, makes solve throw SingularMatrixException.
		final RealVector X = solver.solve(vector);
		// Extract the solution
		final double a = X.getEntry(0);
		final double b = X.getEntry(1);

		// ax+by+1=0
		// Vector : (x,y)=(0,-1/b)+t(1,-a/b)
		// Particular case : b=0
		// -> (x,y)=(-1/a,0)+t(0,1) : vertical
		double x;
		double y;
		double dx;
		double dy;
		// Example: points (1,0) and (1,1) give 2a+b=-2 and a+b=-1, so a=-1 and b=0, which takes
		// this branch and yields base (1,0) with direction (0,1), the line x=1.
		if (Math.abs(b) < 1e-8) {
			x = -1 / a;
			y = 0.0;
			dx = 0.0;
			dy = 1.0;
		} else {
			x = 0.0;
			y = -1 / b;
			// Otherwise the line meets the y axis at (0, -1/b) and its slope is -a/b.
			dx = 1;
			dy = -a / b;
		}
		return new DraftVector(x, y, dx, dy);
	}

	@Override
	public String toString() {
		return new StringBuilder().append("Straight line").append(getFixedPointsAttribute()).toString();
	}

	@Override
	public void accept(final EditionVisitor visitor) {
		visitor.visit(this);
	}
}
