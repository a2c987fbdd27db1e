/*
 * Builds a circle from two points, a center and a point on its rim. getShape takes the distance
 * between them as the radius and returns an Ellipse2D framed around the center. As a side effect
 * it writes the center and radius into the component as double attributes. Each constructor loads
 * the point names from a message catalog keyed by the runtime class name, and the number of names
 * sets how many points the shape needs. The class also serves as the factory that rebuilds the
 * shape from a DOM element, and it hands itself to a ShapeVisitor.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionListener;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.w3c.dom.Element;

public class CircleByCenter extends AbstractShape<CircleByCenter> implements ComponentFactory<CircleByCenter>{
	private String centerString;
	private String pointString;
	/**
	 * The index order follows the order of points in getShape: 0 is the center and 1 is the rim
	 * point.
	 */
	private String [] pointNames;

	/**
	 * These are the attribute names that setComputedAttributes writes on every getShape call.
	 */
	private final static String RADIUS = "radius";
	private final static String CENTER_Y = "center_y";
	private final static String CENTER_X = "center_x";


	public CircleByCenter( )
	{
		super();
		initLocale();
	}

	public CircleByCenter( ScriptoriumShape parent, EditionListener listener)
	{
		super(parent, listener);
		initLocale();
	}

	public CircleByCenter(Element element) {
		super(element);
		initLocale();
	}

	/**
	 * Initializes locale related strings on internationalization.
	 */
	private void initLocale()
	{
		MessageCatalog catalog = new MessageCatalog();
		// The catalog is keyed by the runtime class name, so a subclass would load its own
		// catalog.
		catalog.loadCatalog(this.getClass().getName());
		centerString = catalog.translate("center");
		pointString = catalog.translate("point");
		pointNames = new String []{centerString, pointString };
	}

	@Override
	public int getNeededNumberOfPoints()
	{
		// This returns 2, because the array holds only the center name and the point name.
		return pointNames.length;
	}

	@Override
	public String getPointName(int position)
	{
		// Any position outside 0 and 1 throws ArrayIndexOutOfBoundsException.
		return pointNames[position];
	}

	@Override
	public Shape getShape(Point2D [] points)
	{
		Ellipse2D circle = new Ellipse2D.Double();
		// With center (1,1) and rim point (0,1) the radius is 1, so the corner is (2,2) and the
		// frame spans (0,0) to (2,2).
		double radius = points[0].distance(points[1]);
		circle.setFrameFromCenter(points[0].getX(),points[0].getY(), points[0].getX()+radius, points[0].getY()+radius);
		// The stored attributes are overwritten on every call, so they always reflect the most
		// recent points passed in.
		setComputedAttributes(points[0].getX(), points[0].getY(), radius);
		return circle;
	}


	/**
	 * @param xc horizontal center
	 * @param yc vertical center
	 * @param radius
	 */
	private void setComputedAttributes(double xc, double yc, double radius)
	{
		setDoubleAttribute(CENTER_X,xc);
		setDoubleAttribute(CENTER_Y,yc);
		setDoubleAttribute(RADIUS,radius);
	}

	@Override
	public String getElementName()
	{
		return ComponentType.CIRCLE_BY_CENTER.getName();
	}

	/**
	 * @see ComponentFactory#make(org.w3c.dom.Element)
	 */
	@Override
	public CircleByCenter make(Element element)
	{
		// The new circle is built from the given element through the element constructor, which
		// loads its point names.
		return new CircleByCenter(element);
	}

	/**
	 * @see AbstractShape#accept(ShapeVisitor)
	 */
	@Override
	public void accept(ShapeVisitor visitor)
	{
		// This is double dispatch: the visitor overload for CircleByCenter is chosen here.
		visitor.visit(this);
	}
}
