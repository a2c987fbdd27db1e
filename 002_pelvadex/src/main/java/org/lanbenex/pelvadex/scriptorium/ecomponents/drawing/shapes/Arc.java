/*
 * Builds a circular arc from three points: a start point, an end point and a third point that the
 * arc passes through. getShape solves for the circle through the three points, keeps its centre
 * and radius in fields that getX, getY and getRadius read, and returns an Arc2D. If no circle can
 * be solved, it returns a segment instead and sets those fields to zero.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.DecompositionSolver;
import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionListener;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.w3c.dom.Element;

/**
 * Defines an Arc from three given points
 *
 */
public class Arc extends AbstractShape<Arc> 
	implements ComponentFactory<Arc> {
	
	private String startString;
	private String endString;
	private String pointString;
	/**
	 * The order of these labels gives each point index its role: 0 is the start, 1 is the end and
	 * 2 is the passing point.
	 */
	private String[] pointNames;
	/**
	 * The centre and radius found by the latest getShape call. They are 0 before any call and
	 * after the segment fallback.
	 */
	private double xc;
	private double yc;
	private double r;
	
	public Arc() {
		initLocale();
	}
	
	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		catalog.loadCatalog(getClass().getName());
		this.startString = catalog.translate("start");
		this.endString = catalog.translate("end");
		this.pointString = catalog.translate("point");
		pointNames = new String[]{ startString, endString, pointString };
	}
	
	public double getX() {
		return xc;
	}
	
	public double getY() {
		return yc;
	}
	
	public double getRadius() {
		return r;
	}

	public Arc(Element element) {
		super(element);
		initLocale();
	}

	public Arc(ScriptoriumShape parent, EditionListener listener) {
		super(parent, listener);
		initLocale();
	}

	@Override
	public int getNeededNumberOfPoints() {
		// This is always 3, so the shape is complete, and canAddPoint returns false, once three
		// references exist.
		return pointNames.length;
	}
	
	/**
	 * @return the name of the point
	 */
	@Override
	public String getPointName(int position) {
		return pointNames[position];
	}
	
	@Override
	public Shape getShape(Point2D[] p) {
		Shape shape;
		try {
			// solve x^2 + y^2 + Dx + Ey + F = 0 for the circle through the three points
			RealMatrix coefficients =
			        new Array2DRowRealMatrix(3, 3);
			RealVector constants = new ArrayRealVector(3);
			// Each row holds x, y, 1 on the left and -(x²+y²) on the right. For example, (1,0),
			// (0,1) and (-1,0) give D=0, E=0 and F=-1, so the centre is (0,0) and r is 1.
			for (int i = 0; i < 3; ++i) {
				coefficients.setEntry(i, 0, p[i].getX());
				coefficients.setEntry(i, 1, p[i].getY());
				coefficients.setEntry(i, 2, 1);
				constants.setEntry(i, -Math.pow(p[i].getX(), 2) - Math.pow(p[i].getY(), 2));
			}
			// Collinear or repeated points make the matrix singular, so the solver throws a
			// RuntimeException and the catch below handles it.
			DecompositionSolver solver = new LUDecomposition(coefficients).getSolver();
			RealVector X = solver.solve(constants);
			xc = -X.getEntry(0) / 2;
			yc = -X.getEntry(1) / 2;
			r = Math.sqrt(Math.pow(xc, 2) + Math.pow(yc, 2) - X.getEntry(2));
			Arc2D arc = new Arc2D.Double();
			double angSt = 0, angExt = 0;
			arc.setArcByCenter(xc, yc, r, angSt, angExt, Arc2D.OPEN);
			// setAngles measures start and extent counterclockwise from p[0] to p[1] around the
			// centre set above. The direction is reversed when p[2] is not on that side.
			arc.setAngles(p[0], p[2]);
			double toPoint = arc.getAngleExtent();
			arc.setAngles(p[0], p[1]);
			if (toPoint > arc.getAngleExtent()) {
				arc.setAngles(p[1], p[0]);
			}
			return arc;
		} catch(RuntimeException exc) {
			// no circle through the points: fall back to a line
			shape = ShapeAdapter.getFarthestSegment(p);
			xc = 0;
			yc = 0;
			r = 0;
			return shape;
		}
	}

	@Override
	public String getElementName() {
		return ComponentType.ARC.getName();
	}

	@Override
	public Arc make(Element element) {
		Arc factoriedComponent = new Arc(element);
		return factoriedComponent;
	}

	@Override
	public void accept(ShapeVisitor visitor) {
		visitor.visit(this);
	}

}
