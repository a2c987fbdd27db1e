/*
 * Tests Arc directly: completion after three points, its point names, its element name, and that
 * getShape returns a result. The arc gets a ScriptoriumShape parent and a null listener, and is
 * then added to that parent as a child.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.Point2D;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponentsCommonTestCase;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.w3c.dom.Element;

public class ArcTest extends EditionComponentsCommonTestCase {
	private ScriptoriumPoint point1;
	private ScriptoriumPoint point2;
	private ScriptoriumPoint point3;
	private Arc arc;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		Element drawingElement = document.createElement("drawing");
		Drawing drawing = new Drawing(drawingElement);
		ScriptoriumShape scriptoriumShape = new ScriptoriumShape(drawing);
		arc = new Arc(scriptoriumShape,null);
		scriptoriumShape.addChild(arc);
		// The arc was just added as a child of the ScriptoriumShape.
		assertNotNull(scriptoriumShape.getShape());
		point1 = new ScriptoriumPoint(scriptoriumShape, null);
		point2 = new ScriptoriumPoint(scriptoriumShape, null);
		point3 = new ScriptoriumPoint(scriptoriumShape, null);
		assertNotNull(scriptoriumShape);
	}
	public void testArcIsComplete() {
		assertFalse(arc.isComplete());
		arc.addPoint(point1);
		assertFalse(arc.isComplete());
		arc.addPoint(point2);
		assertFalse(arc.isComplete());
		arc.addPoint(point3);
		assertTrue(arc.isComplete());
	}
	public void testgetNeededNumberOfPoints() {
		assertEquals (3,arc.getNeededNumberOfPoints());
	}
	public void testGetPointName() {
		assertEquals("start p.",arc.getPointName(0));
		assertEquals("end p.",arc.getPointName(1));
		assertEquals("point", arc.getPointName(2));
	}
	public void testGetShape() {
		Point2D[] p = {
				new Point2D.Double(1,1),
				new Point2D.Double(0,1),
				new Point2D.Double(1,0)
		};
		// These points are not collinear, so the solve succeeds with centre (0.5,0.5) and radius
		// about 0.707; only a non-null result is checked.
		assertNotNull(arc.getShape(p));
	}
	public void testGetElementName() {
		assertEquals("arc", arc.getElementName());
	}
}
