/*
 * Fits a straight line a·x + b·y + 1 = 0 to the action's fixed points by least squares and returns
 * a DraftVector anchored at their centroid. Everything else comes from AbstractStraightLineAction.
 * The "axis" element name and make(Element) let the action be rebuilt from XML, and ComputeAction
 * lists it among its candidate action types.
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

public class AxisAction extends AbstractStraightLineAction<AxisAction> {

	public AxisAction() {
		super();
	}

	public AxisAction(final Element element) {
		super(element);
	}

	@Override
	public String getElementName() {
		return "axis";
	}

	@Override
	protected AxisAction make(final Element element) {
		return new AxisAction(element);
	}

	@Override
	protected DraftVector getVector(
			final Iterable<ScriptoriumPoint> drawingPoints,
			final Iterable<ComputeAction> drawingActions) {
		List<ScriptoriumPoint> points = getFixedPoints(drawingPoints);
		Array2DRowRealMatrix matrix = new Array2DRowRealMatrix(2, 2);
		ArrayRealVector vector = new ArrayRealVector(2);
		double sx2 = 0;
		double sy2 = 0;
		double sxy = 0;
		double sx = 0;
		double sy = 0;
		int size = 0;
		for (ScriptoriumPoint point : points) {
			double x = point.getX();
			double y = point.getY();
			sx2 += x * x;
			sxy += x * y;
			sy2 += y * y;
			sx += x;
			sy += y;
			size++;
		}
		// These are the normal equations for minimising Σ(a·x + b·y + 1)². For points (1,0) and
		// (0,1) they give [[1,0],[0,1]]·(a,b) = (-1,-1), so a = b = -1 and the line is x + y = 1.
		matrix.setEntry(0, 0, sx2);
		matrix.setEntry(0, 1, sxy);
		vector.setEntry(0, -sx);
		matrix.setEntry(1, 0, sxy);
		matrix.setEntry(1, 1, sy2);
		vector.setEntry(1, -sy);
		// The matrix is singular when there are no points, or when all points lie on one line
		// through the origin. In that case solve throws SingularMatrixException before the
		// centroid is computed.
		DecompositionSolver solver = new LUDecomposition(matrix).getSolver();
		RealVector X = solver.solve(vector);
		double a = X.getEntry(0);
		double b = X.getEntry(1);
		double x = sx / size;
		double y = sy / size;
		double dx, dy;
		// The direction is parallel to (a, b), the coefficient vector of the fitted line; in the
		// example it is (1, 1) from centroid (0.5, 0.5). A near-zero a falls back to (0, 1) so
		// that nothing is divided by a.
		if (Math.abs(a) < 1E-8) {
			dx = 0;
			dy = 1;
		} else {
			dx = 1;
			dy = b / a;
		}
		return new DraftVector(x, y, dx, dy);
	}

	@Override
	public String toString() {
		return "Axis" + getFixedPointsAttribute();
	}

	@Override
	protected boolean isTarget() {
		return false;
	}

	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}

}
