/*
 * Describes a straight segment shape that needs two points, a start and an end, and turns them
 * into a Line2D from the first point to the second. Its element name comes from
 * ComponentType.SEGMENT, make builds a new segment from an element, and accept hands the segment
 * to a ShapeVisitor.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.old;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionListener;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.AbstractShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeVisitor;
import org.w3c.dom.Element;

/**
 * The legacy straight segment between a start and an end point.
 */
public class Segment extends AbstractShape<Segment>
implements ComponentFactory<Segment> {

	/**
	 * The length of this array sets how many points a segment needs, and each index gives that
	 * point's name, so the count and the names stay in step.
	 */
	private static final String[] POINTNAMES = {"start p.", "end p."};

	public Segment() {

	}

	public Segment(ScriptoriumShape parent, EditionListener listener) {
		super(parent, listener);
	}

	public Segment(Element element) {
		super(element);
	}

	@Override
	public int getNeededNumberOfPoints(){
		return POINTNAMES.length;
	}

	@Override
	public String getPointName(int position) {
		// Only positions 0 and 1 are valid; any other position throws
		// ArrayIndexOutOfBoundsException.
		return POINTNAMES[position];
	}

	@Override
	public Shape getShape(Point2D[] points) {
		// Index 0 is the start and index 1 the end; for example, (0,0) and (3,4) give a line of
		// length 5. An array with fewer than two points throws, and any extra points are ignored.
		return new Line2D.Double(points[0], points[1]);
	}

	@Override
	public String getElementName() {
		return ComponentType.SEGMENT.getName();
	}

	@Override
	public Segment make(Element element) {
		return new Segment(element);
	}

	@Override
	public void accept(ShapeVisitor visitor) {
		visitor.visit(this);
	}
}
