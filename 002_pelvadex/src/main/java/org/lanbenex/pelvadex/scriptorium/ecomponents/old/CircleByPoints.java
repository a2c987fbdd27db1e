/*
 * Computes the circle passing exactly through three points and returns it as an ellipse shape.
 * getShape writes one linear equation, x·D + y·E + F = -(x²+y²), for each point, solves the 3×3
 * system with an LU decomposition and derives the center and radius. If solving fails, it passes
 * the points to ShapeAdapter.getFarthestSegment instead. make rebuilds an instance from an XML
 * element, and accept dispatches to the visitor.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.old;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.DecompositionSolver;
import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.RealVector;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionListener;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.AbstractShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeAdapter;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeVisitor;
import org.w3c.dom.Element;

public class CircleByPoints extends AbstractShape<CircleByPoints>
implements ComponentFactory<CircleByPoints> {

	private static final String[] POINTNAMES = {"1st p.", "2nd p.", "3rd p."};
	
	public CircleByPoints() {
		
	}
	
	public CircleByPoints(ScriptoriumShape parent, EditionListener listener) {
		super(parent, listener);
	}

	public CircleByPoints(Element element) {
		super(element);
	}

	@Override
	public int getNeededNumberOfPoints(){
		return POINTNAMES.length;
	}
	
	@Override
	public String getPointName(int position) {
		// position must be 0, 1 or 2; any other index throws ArrayIndexOutOfBoundsException.
		return POINTNAMES[position];
	}

	@Override
	public Shape getShape(Point2D[] points) {
		Shape shape;
		
		try {
			
			// Only the first three points are read. With fewer, the array access throws inside the
			// try and the fallback segment is returned.
			final int neededPoints = 3;
			
			Array2DRowRealMatrix m = new Array2DRowRealMatrix(neededPoints, neededPoints);
			ArrayRealVector b = new ArrayRealVector(neededPoints);
			for (int i = 0; i < neededPoints; i++) {
				m.setEntry(i, 0, points[i].getX());
				m.setEntry(i, 1, points[i].getY());
				m.setEntry(i, 2, 1);
				b.setEntry(i, -Math.pow(points[i].getX(), 2) - Math.pow(points[i].getY(), 2));
			}
		
			// Collinear points give a singular matrix, which makes solve throw a RuntimeException
			// that is caught below.
			DecompositionSolver solver = new LUDecomposition(m).getSolver();
			RealVector solution = solver.solve(b);
			
			// For (1,0), (0,1), (-1,0) the solution is D=0, E=0, F=-1, so the center is (0,0) and
			// the radius is sqrt(0+0+1)=1.
			double xc = -solution.getEntry(0) / 2;
			double yc = -solution.getEntry(1) / 2;
			double radius = Math.sqrt(Math.pow(xc, 2) + Math.pow(yc, 2) - solution.getEntry(2));
			
			Ellipse2D ellipse = new Ellipse2D.Double();
			ellipse.setFrameFromCenter(xc, yc, xc+radius, yc+radius);
			
			
			shape = ellipse;
		}
		catch(RuntimeException exc) {
			shape = ShapeAdapter.getFarthestSegment(points);
		}
		
		return shape;
	}

	@Override
	public String getElementName() {
		return ComponentType.CIRCLE_BY_POINTS.getName();
	}

	@Override
	public CircleByPoints make(Element element) {
		return new CircleByPoints(element);
	}

	@Override
	public void accept(ShapeVisitor visitor) {
		visitor.visit(this);
	}
}
