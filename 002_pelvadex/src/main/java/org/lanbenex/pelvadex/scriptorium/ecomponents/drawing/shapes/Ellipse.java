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

/**
 * Defines an ellipse given two focuses and a point
 *
 */
public class Ellipse extends AbstractShape<Ellipse> 
	implements ComponentFactory<Ellipse> {

	/**
	 * The points are taken in the order focus A, focus B, point on the curve.
	 */
	private String focusAString;
	private String focusBString;
	private String pointString;
	private String[] pointNames;
	
	public Ellipse() {
		initLocale();
	}	
	
	public Ellipse(Element element) {
		super(element);
		initLocale();
	}

	public Ellipse(ScriptoriumShape parent, EditionListener listener) {
		super(parent, listener);
		initLocale();
	}
	
	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		catalog.loadCatalog(getClass().getName());
		focusAString = catalog.translate("focusA");
		focusBString = catalog.translate("focusB");
		pointString = catalog.translate("point");
		pointNames = new String[]{ focusAString, focusBString, pointString };
	}

	@Override
	public int getNeededNumberOfPoints() {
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
	/**
	 * Gets the shape in relative coordinates, depending on the given points
	 * @param points The points of the shape
	 * @return The shape itself
	 */
	public Shape getShape(Point2D[] points) {
		// an ellipse given two focuses and a point has these parameters:
        // 1. center: the midpoint of the two focuses 
        // 2. semi-major axis: the average of distances of the given
        //    point from each focus
        // 3. semi-interfocus: half the length of the segment connecting
        //    the two focuses
        // 4. semi-minor axis: something that satisfies the equation
        //    semi-major^2 = semi-interfocus^2 + semi-minor^2
		// 5. rotation, depending on the segment between the two focuses

	    Point2D f1 = points[0];
	    Point2D f2 = points[1];
	    Point2D p = points[2];
	    // For example, foci (-3,0) and (3,0) with point (5,0) give semiMajor (8 + 2) / 2 = 5,
	    // semiInterFocus 3 and semiMinor 4.
	    double semiMajor = getSemiMajor(f1, f2, p);
	    double semiInterFocus = getSemiInterfocus(f1, f2);
	    double semiMinor = getSemiMinor(semiMajor, semiInterFocus);
	    // 1 and 2
	    Ellipse2D ellipse = new Ellipse2D.Double();
	    // The frame is built from the centre and a corner, so the ellipse spans 2 * semiMajor
	    // along x before it is rotated.
	    ellipse.setFrameFromCenter(0, 0, semiMajor, semiMinor); //axis

	    // the ellipse is built around the origin; a transform then rotates it
	    // along the segment connecting the foci and translates it to the
	    // midpoint of that segment
	    double x = (points[0].getX() + points[1].getX()) / 2;
	    double y = (points[0].getY() + points[1].getY()) / 2;
	    // we get the cosine of the angle between the positive horizontal direction
	    // and f1f2 through its cosine
	    double cos = (points[1].getX() - points[0].getX()) / points[0].distance(points[1]);
	    // here we use the sine for the same thing
	    double sin = (points[1].getY() - points[0].getY()) / points[0].distance(points[1]);
	    AffineTransform t = new AffineTransform();
	    // The matrix [cos -sin; sin cos] turns the x axis onto the direction from f1 to f2, then
	    // shifts to the midpoint. For example, foci (0,0) and (0,2) give cos 0 and sin 1: a
	    // vertical major axis centred at (0,1).
	    t.setTransform(cos, sin, -sin, cos, x, y);
	    return t.createTransformedShape(ellipse);	
	}

	/**
	 * @param f1 : the first focus of the ellipse
	 * @param f2 : the second focus of the ellipse
	 * @param p : a point of the ellipse
	 * @return the semi-major axis of the ellipse
	 */
	public static double getSemiMajor(Point2D f1, Point2D f2,
			Point2D p) {
		// The sum of a curve point's distances to the two foci equals the major axis, so half of
		// it is the semi-major axis.
		double semiMajor = (f1.distance(p) + f2.distance(p)) / 2;
		return semiMajor;
	}
	
	/**
	 * @param f1 : the first focus of the ellipse
	 * @param f2 : the second focus of the ellipse
	 * @return the semi-interfocus axis of the ellipse
	 */
	public static double getSemiInterfocus(Point2D f1, Point2D f2) {
		return f1.distance(f2) / 2;
	}
	
	/**
	 * @param semiMajor : the semi-major axis of the ellipse
	 * @param semiInterFocus : the semi-interfocus axis of the ellipse
	 * @return the semi-minor axis of the ellipse
	 */
	public static double getSemiMinor(double semiMajor, double semiInterFocus) {
		// By the triangle inequality, semiMajor is at least semiInterFocus. A point on the segment
		// between the foci makes them equal, which gives a semi-minor axis of 0. For example, 5
		// and 3 give 4.
		return Math.sqrt(
	    		Math.pow(semiMajor, 2)	- Math.pow(semiInterFocus, 2));
	}

	@Override
	public String getElementName() {
		return ComponentType.ELLIPSE.getName();
	}

	@Override
	public Ellipse make(Element element) {
		return new Ellipse(element);
	}

	@Override
	public void accept(ShapeVisitor visitor) {
		visitor.visit(this);
	}
}
