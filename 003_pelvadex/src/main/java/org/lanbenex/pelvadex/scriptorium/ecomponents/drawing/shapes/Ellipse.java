/*
 * Builds an ellipse from two foci and one point on its curve. getShape finds the semi-major axis
 * as half the sum of the distances from that point to the foci, and the semi-focal distance as
 * half the distance between the foci. It then derives the semi-minor axis from these two. It draws
 * an axis-aligned ellipse centered at the origin and transforms it so the major axis runs from the
 * first focus toward the second, centered at the midpoint of the foci. The three helper
 * computations are public, so other code can call them directly. As in the other shapes, each
 * constructor loads the point names from a catalog, and their count sets the number of points
 * needed.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionListener;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.w3c.dom.Element;

public class Ellipse extends AbstractShape<Ellipse> implements ComponentFactory<Ellipse>{

	private String focusAString;
	private String focusBString;

	private String pointString;
	/**
	 * The order is focus A, focus B, then the point on the curve, which matches indices 0, 1 and 2
	 * in getShape.
	 */
	private String[] pointNames;

	public Ellipse()
	{
		super();
		initLocale();
	}

	public Ellipse(Element element)
	{
		super(element);
		initLocale();
	}

	public Ellipse(ScriptoriumShape parent, EditionListener listener) {
		super(parent, listener);
		initLocale();
	}

	/**
	 * Initializes locale related strings on internationalization.
	 */
	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		catalog.loadCatalog(this.getClass().getName());
		focusAString = catalog.translate("focusA");
		focusBString = catalog.translate("focusB");
		pointString = catalog.translate("point");
		pointNames = new String[] { focusAString, focusBString, pointString };
	}

	@Override
	public int getNeededNumberOfPoints() {
		return pointNames.length;
	}

	@Override
	public String getPointName(int position) {
		return pointNames[position];
	}

	/**
	 * Builds an axis-aligned ellipse at the origin and rotates/translates it
	 * so its major axis runs through both foci.
	 */
	@Override
	public Shape getShape(Point2D[] points) {
		Point2D f1 = points[0];
		Point2D f2 = points[1];
		Point2D p = points[2];

		// For example, foci (-3,0) and (3,0) with point (0,4) have distances 5 and 5. That gives a
		// semi-major of 5, a semi-focal distance of 3 and a semi-minor of 4.
		double semiMajor = getSemiMajor(f1, f2, p);
		double semiInterFocus = getSemiInterfocus(f1, f2);
		double semiMinor = getSemiMinor(semiMajor, semiInterFocus);
		Ellipse2D ellipse = new Ellipse2D.Double();
		// The frame runs from the corner (-a,-b) to (a,b), giving a width of 2a along x and a
		// height of 2b along y before rotation.
		ellipse.setFrameFromCenter(0, 0, semiMajor, semiMinor);
		// The midpoint of the two foci is the center of the ellipse, and the transform uses it as
		// its translation.
		double x = (points[0].getX() + points[1].getX()) / 2;
		double y = (points[0].getY() + points[1].getY()) / 2;
		// Together these form the unit direction from focus A to focus B. If both foci coincide,
		// the divisor is zero and both values become NaN.
		double cos = (points[1].getX() - points[0].getX())
		/ points[0].distance(points[1]);

		double sin = (points[1].getY() - points[0].getY())
		/ points[0].distance(points[1]);

		AffineTransform t = new AffineTransform();
		// The matrix rotates by the angle of the focal axis and then translates to the midpoint.
		// For example, foci (0,0) and (0,2) give cos 0 and sin 1, which is a quarter turn, with
		// the center at (0,1).
		t.setTransform(cos, sin, -sin, cos, x, y);
		return t.createTransformedShape(ellipse);
	}

	/**
	 * Half the sum of the distances from p to both foci.
	 */
	public double getSemiMajor(Point2D f1, Point2D f2, Point2D p) {
		// This sum equals the major axis length for every point on the ellipse, so any single
		// point on the curve fixes it.
		double semiMajor = (f1.distance(p) + f2.distance(p)) / 2;
		return semiMajor;
	}

	public double getSemiInterfocus(Point2D f1, Point2D f2) {
		// This is the distance from the center to either focus.
		double semiInterFocus = f1.distance(f2) / 2;
		return semiInterFocus;
	}

	public double getSemiMinor(double semiMajor, double semiInterFocus) {
		// By the triangle inequality, the semi-major is never smaller than the semi-focal
		// distance. When the point lies on the segment between the foci, the two are equal and the
		// semi-minor is 0.
		double semiMinor = Math.sqrt(Math.pow(semiMajor, 2)
				- Math.pow(semiInterFocus, 2));
		return semiMinor;
	}

	@Override
	public String getElementName() {
		// The name comes from the ComponentType enum rather than a literal string.
		return ComponentType.ELLIPSE.getName();
	}

	/**
	 * @see ComponentFactory#make(org.w3c.dom.Element)
	 */
	@Override
	public Ellipse make(Element element) {
		// The element constructor also loads the localized point names.
		return new Ellipse(element);
	}

	/**
	 * @see AbstractShape#accept(ShapeVisitor)
	 */
	@Override
	public void accept(ShapeVisitor visitor)
	{
		// Double dispatch selects the visitor overload for Ellipse.
		visitor.visit(this);
	}
}
