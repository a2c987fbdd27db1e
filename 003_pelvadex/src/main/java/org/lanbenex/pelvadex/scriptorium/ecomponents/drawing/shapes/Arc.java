/*
 * Arc shape defined by three points: a start, an end, and a point it passes through. getShape fits
 * the circle through them by solving a 3x3 linear system and keeps its centre and radius for getX,
 * getY and getRadius. When the points admit no circle, it falls back to a straight segment.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import no.uib.cipr.matrix.DenseMatrix;
import no.uib.cipr.matrix.DenseVector;
import no.uib.cipr.matrix.MatrixSingularException;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionListener;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.w3c.dom.Element;

public class Arc extends AbstractShape<Arc> implements ComponentFactory<Arc> {
        
    private String startString;
    private String endString;
    private String pointString;
        
    /**
     * Every constructor builds this in initLocale; its length, 3, is the needed point count, and
     * an index outside 0..2 throws ArrayIndexOutOfBoundsException.
     */
    private String[] pointNames;
    
    /**
     * These hold the results of the latest getShape call; they are 0 before any call and after the
     * line fallback.
     */
    private double xc, yc, r;

	public Arc() {
		super();
        initLocale();
	}

    private void initLocale() {
        MessageCatalog catalog = new MessageCatalog();
        catalog.loadCatalog(this.getClass().getName());
        startString = catalog.translate("start");
        endString = catalog.translate("end");
        pointString = catalog.translate("point");
        pointNames = new String[] {startString, endString, pointString};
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
		return pointNames.length;
	}

	@Override
	public String getPointName(int position) {
		return pointNames[position];
	}

	@Override
	public Shape getShape(Point2D[] p) {
		DenseMatrix A = new DenseMatrix(3,3);
		DenseVector B = new DenseVector(3);
		DenseVector X = new DenseVector(3);
		for (int i = 0; i < 3; i++) {
			A.set(i,0,p[i].getX());
			A.set(i,1,p[i].getY());
			A.set(i,2,1);
			// Each row encodes x^2+y^2+Dx+Ey+F=0 as [x y 1]·[D E F] = -(x^2+y^2).
			B.set(i,-Math.pow(p[i].getX(),2)-Math.pow(p[i].getY(),2));
		}
		Shape shape;
		try {
			A.solve(B, X);
			// The centre is (-D/2,-E/2) and r = sqrt(xc^2+yc^2-F); for (1,1),(0,1),(1,0) this
			// gives D=E=-1 and F=0, so the centre is (0.5,0.5) and r≈0.707.
			xc = - X.get(0)/2;
			yc = - X.get(1)/2;
			r = Math.sqrt(Math.pow(xc,2) + Math.pow(yc,2)- X.get(2));
			Arc2D arc = new Arc2D.Double();
			double angSt = 0;
			double angExt = 0;
			// Zero angles only fix the circle's frame, so that setAngles measures from the fitted
			// centre.
			arc.setArcByCenter(xc, yc, r, angSt, angExt, Arc2D.OPEN);
			// The arc runs from p[0] to p[1] on the side that holds p[2].
			arc.setAngles(p[0], p[2]);
			// setAngles yields a counterclockwise extent. If reaching p[2] takes more than
			// reaching p[1], the ends are swapped.
			double toPoint = arc.getAngleExtent();
			arc.setAngles(p[0], p[1]);
			if (toPoint > arc.getAngleExtent()) {
				arc.setAngles(p[1], p[0]);
			}
			shape = arc;
		} catch (MatrixSingularException exc) {
			// Collinear or repeated points make the system singular. The segment then joins the
			// two points farthest apart; for example, (0,0),(2,0),(1,0) gives (0,0)-(2,0).
			Point2D a = p[0], b = p[1];
			if (p[0].distance(p[2]) > a.distance(b)) {
				b = p[2];
			}
			if (p[1].distance(p[2]) > a.distance(b)) {
				a = p[1];
				b = p[2];
			}
			shape = new Line2D.Double(a, b);
			xc = 0;
			yc = 0;
			r = 0;
		}
		return shape;
	}

	@Override
	public String getElementName() {
		return ComponentType.ARC.getName();
	}

	@Override
	public Arc make(Element element) {
		return new Arc(element);
	}
	@Override
	public void accept(ShapeVisitor visitor) {
		visitor.visit(this);
	}
}
