/*
 * Cubic Bézier shape defined by four points, named start, end and two controls, with the names
 * translated through a message catalog when the shape is built. getShape reorders the stored
 * points to fit CubicCurve2D, which expects endpoint, control, control, endpoint.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.Shape;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Point2D;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionListener;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.w3c.dom.Element;

public class Bezier extends AbstractShape<Bezier> implements ComponentFactory<Bezier> {

    private String startString;
    private String endString;
    private String control1String;
    private String control2String;
    
    private String[] pointNames;
    
    /**
     * Like the other constructors, this calls initLocale, without which pointNames stays null and
     * the point count fails.
     */
    public Bezier() {
        initLocale();
    }
    
    public Bezier(Element element) {
        super(element);
        initLocale();
    }
    
    public Bezier(ScriptoriumShape parent, EditionListener listener) {
        super(parent, listener);
        initLocale();
    }
    
    private void initLocale() {
        MessageCatalog catalog = new MessageCatalog();
        catalog.loadCatalog(this.getClass().getName());
        startString = catalog.translate("start");
        endString = catalog.translate("end");
        control1String = catalog.translate("control1");
        control2String = catalog.translate("control2");
        // The length of this array, 4, is the needed point count.
        pointNames = new String[] {startString, endString, control1String, control2String};
    }

	@Override
	public int getNeededNumberOfPoints() {
		return pointNames.length;
	}

	@Override
	public String getPointName(int position) {
		return pointNames[position];
	}

	@Override
	public Shape getShape(Point2D[] points) {
		CubicCurve2D bezier = new CubicCurve2D.Double();
		// points[0] and points[1] are the ends and points[2] and points[3] the controls, so the
		// array needs at least four entries.
		bezier.setCurve(points[0], points[2], points[3], points[1]);
		return bezier;
	}

	@Override
	public String getElementName() {
		return ComponentType.BEZIER.getName();
	}

	@Override
	public Bezier make(Element element) {
		return new Bezier(element);
	}
	@Override
	public void accept(ShapeVisitor visitor) {
		visitor.visit(this);
	}
}
