/*
 * Fits a circle to three or more points by least squares and returns it as an ellipse shape. If no
 * unique fit exists, it returns a line segment instead. getShape builds the normal equations for
 * x²+y²+Dx+Ey+F=0, solves them with an LU decomposition, and derives the center and radius. On
 * success it also stores these as the center_x, center_y and radius attributes through
 * setComputedAttributes. make rebuilds an instance from an XML element, and accept dispatches to
 * the matching visitor method.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.old;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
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
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeVisitor;
import org.w3c.dom.Element;

public class CircleByApproximation extends AbstractShape<CircleByApproximation>
implements ComponentFactory<CircleByApproximation> {

	private static final String RADIUS = "radius";
	private static final String CENTER_Y = "center_y";
	private static final String CENTER_X = "center_x";
	
	/**
	 * Every point gets the same label, because any number of points can be added and the sums
	 * below treat all of them alike.
	 */
	private static final String APPROXPOINT = "approx. p.";
	
	public CircleByApproximation() {
		
	}
	
	public CircleByApproximation(ScriptoriumShape parent, EditionListener listener) {
		super(parent, listener);
	}

	public CircleByApproximation(Element element) {
		super(element);
	}

	@Override
	public boolean canAddPoint() {
		return true;
	}

	@Override
	public int getNeededNumberOfPoints(){
		// This is the minimum count, and the fallback segment below spans all points.
		return 3;
	}
	
	@Override
	public String getPointName(int position) {
		return APPROXPOINT;
	}

    /**
     * Find approximated circle
     */
	@Override
	public Shape getShape(Point2D[] points) {
		// Each row is the derivative of the summed squared error of x²+y²+Dx+Ey+F with respect to
		// D, E and F, so solving m·(D,E,F)=b gives the best fit. For (1,0), (0,1), (-1,0) this
		// gives m = [[2,0,0],[0,1,1],[0,1,3]] and b = (0,-1,-3), so D=0, E=0, F=-1.
		Array2DRowRealMatrix m = new Array2DRowRealMatrix(3, 3);
		ArrayRealVector b = new ArrayRealVector(3);
		// least-squares sums over all points
		double x2 = 0., y2 = 0., xy = 0., x = 0., y = 0., x3 = 0., y3 = 0., xy2 = 0., x2y = 0.;
		for (Point2D p : points) {
			x2 += p.getX()*p.getX();
			xy += p.getX()*p.getY();
			y2 += p.getY()*p.getY();
			x  += p.getX();
			y  += p.getY();
			x3 += p.getX() * p.getX() * p.getX();
			y3 += p.getY() * p.getY() * p.getY();
			xy2+= p.getX() * p.getY() * p.getY();
			x2y+= p.getX() * p.getX() * p.getY();
		}
		
		m.setEntry(0, 0, x2);
		m.setEntry(0, 1, xy);
		m.setEntry(0, 2, x);
		b.setEntry(0, -x3-xy2);
		m.setEntry(1, 0, xy);
		m.setEntry(1, 1, y2);
		m.setEntry(1, 2, y);
		b.setEntry(1, -x2y-y3);
		m.setEntry(2, 0, x);
		m.setEntry(2, 1, y);
		m.setEntry(2, 2, points.length);
		b.setEntry(2, -x2-y2);
		
		Shape shape;
		
		try {
			DecompositionSolver solver = new LUDecomposition(m).getSolver();
			RealVector solution = solver.solve(b);
			
			// The center is (-D/2, -E/2) and the radius is sqrt(xc²+yc²-F), so the example above
			// gives center (0,0) and radius 1.
			double xc = -solution.getEntry(0) / 2;
			double yc = -solution.getEntry(1) / 2;
			double radius = Math.sqrt(Math.pow(xc, 2) + Math.pow(yc, 2) - solution.getEntry(2));
			
			Ellipse2D ellipse = new Ellipse2D.Double();
			// The corner at (xc+r, yc+r) makes a frame of width and height 2r around the center.
			ellipse.setFrameFromCenter(xc, yc, xc+radius, yc+radius);
			
			shape = ellipse;
			// Only a successful fit stores attributes; the fallback branch leaves them as they
			// were.
			setComputedAttributes(xc, yc, radius);
		}
		catch(RuntimeException exc) {
			// singular matrix
			Point2D lo = points[0], hi = points[0];
			// Collinear points make the matrix singular, so the LU solver throws. The segment then
			// runs from the point with the smallest x (lowest y on ties) to the point with the
			// largest x (highest y on ties).
			for (Point2D p : points) {
				if (p.getX() < lo.getX() || (p.getX() == lo.getX() && p.getY() < lo.getY())) {
					lo = p;
				}
				if (p.getX() > hi.getX() || (p.getX() == hi.getX() && p.getY() > hi.getY())) {
					hi = p;
				}
			}
			shape = new Line2D.Double(lo, hi);
		}
		
		return shape;
	}
	
	private void setComputedAttributes(double xc, double yc, double radius) {
		setDoubleAttribute(CENTER_X, xc);
		setDoubleAttribute(CENTER_Y, yc);
		setDoubleAttribute(RADIUS, radius);
	}

	@Override
	public String getElementName() {
		return ComponentType.CIRCLE_BY_APPROXIMATION.getName();
	}

	@Override
	public CircleByApproximation make(Element element) {
		return new CircleByApproximation(element);
	}

	@Override
	public void accept(ShapeVisitor visitor) {
		visitor.visit(this);
	}

}
