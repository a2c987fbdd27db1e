/*
 * Tests the shared AbstractShape behaviour on an Arc, since the base class is abstract. Each test
 * starts from a fresh three-point arc placed under a ScriptoriumShape in a drawing. The tests
 * check the defaults of unset attributes, set-then-get round trips, and how the point count drives
 * completeness and point naming.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.Point2D;
import java.util.Locale;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponentsCommonTestCase;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.CharRotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.w3c.dom.Element;

public class AbstractShapeTest extends EditionComponentsCommonTestCase {
	private AbstractShape<?> shape;
	private ScriptoriumPoint p1;
	private ScriptoriumPoint p2;
	private ScriptoriumPoint p3;
	private Element drawingElement;
	private Drawing drawing;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// Fixes the default locale before any component is built, so locale-dependent results are
		// the same on every machine.
		Locale.setDefault(Locale.US);
		drawingElement = document.createElement("drawing");
		drawing = new Drawing(drawingElement);
		// The points share the test drawing and have no listener; here they serve only as targets
		// for references.
		p1 = new ScriptoriumPoint(drawing,null);
		p2 = new ScriptoriumPoint(drawing,null);
		p3 = new ScriptoriumPoint(drawing,null);
		element = document.createElement(ComponentType.ARC.getName());
		shape = new Arc(element);
		ScriptoriumShape scriptoriumShape = new ScriptoriumShape(drawing);
		scriptoriumShape.addChild(shape);
		assertNotNull(shape);
	}

	public void testShapeAttributes () {
		// The first set finds no child and takes the creation path in getShapeAttribute; the
		// second reuses that child.
		shape.setShapeAttributeValue("attribute", true);
		assertTrue(shape.getShapeAttributeValue("attribute"));
		shape.setShapeAttributeValue("attribute", false);
		assertFalse(shape.getShapeAttributeValue("attribute"));
	}

	public void testSetGetLabel() {
		assertEquals("",shape.getLabel());
		shape.setLabel("label");
		assertEquals("label",shape.getLabel());
	}

	public void testSetGetLabelAnchorType () {
		// With no saved type and a position of (0,0), the legacy rule yields UPPERRIGHT.
		assertEquals(LabelAnchorType.UPPERRIGHT,shape.getLabelAnchorType());
		shape.setLabelAnchorType(LabelAnchorType.ABSOLUTE);
		assertEquals(LabelAnchorType.ABSOLUTE,shape.getLabelAnchorType());
		shape.setLabelAnchorType(LabelAnchorType.MIDPOINT);
		assertEquals(LabelAnchorType.MIDPOINT,shape.getLabelAnchorType());
	}

	public void testSetGetLabelPosition() {
		Point2D position = shape.getLabelPosition();
		// The unset coordinates read as 0.
		assertEquals(0,position.getX(),0);
		assertEquals(0,position.getY(),0);
		shape.setLabelPosition(new Point2D.Double(10, -5));
		position = shape.getLabelPosition();
		assertEquals(10,position.getX(),0);
		assertEquals(-5, position.getY(),0);
	}

	public void testSetGetLabelRotation () {
		assertEquals(0,shape.getLabelRotation());
		shape.setLabelRotation(-37);
		assertEquals(-37, shape.getLabelRotation());
	}

	public void testSetGetCharRotation() {
		// The default NORMAL comes from the absent char_rotate flag, which counts as true.
		assertEquals(CharRotation.NORMAL,shape.getCharRotation());
		shape.setCharRotation(CharRotation.OBLIQUE);
		assertEquals(CharRotation.OBLIQUE, shape.getCharRotation());
		shape.setCharRotation(CharRotation.VERTICAL);
		assertEquals(CharRotation.VERTICAL, shape.getCharRotation());
		shape.setCharRotation(CharRotation.NORMAL);
		assertEquals(CharRotation.NORMAL, shape.getCharRotation());
	}

	public void testSetGetCharInterspace() {
		// A missing interspace reads as 0.0.
		assertEquals(0,shape.getCharInterspace(),0);
		shape.setCharInterspace(2.34);
		assertEquals(2.34,shape.getCharInterspace(),0);
	}	

	public void testGetIsVisible() {
		// With no visibility attribute, the shape is visible.
		assertTrue(shape.isVisible());
		shape.setVisible(false);
		assertFalse(shape.isVisible());
		shape.setVisible(true);
		assertTrue(shape.isVisible());
	}

	public void testSetGetStyleName() {
		assertEquals("",shape.getStyleName());
		shape.setStyleName("Stile");
		assertEquals("Stile", shape.getStyleName());
	}

	public void testGetNeededNumberOfPoints() {
		// Three is the length of Arc's point-name array.
		assertEquals(3, shape.getNeededNumberOfPoints());
	}

	public void testGetPointsNumber() {
		assertEquals(0,shape.getPointsNumber());
		shape.addPoint(p1);
		assertEquals(1,shape.getPointsNumber());
		shape.addPoint(p2);
		assertEquals(2,shape.getPointsNumber());
		shape.addPoint(p3);
		assertEquals(3,shape.getPointsNumber());
	}

	public void testIsComplete() {
		assertFalse(shape.isComplete());
		shape.addPoint(p1);
		assertFalse(shape.isComplete());
		shape.addPoint(p2);
		assertFalse(shape.isComplete());
		shape.addPoint(p3);
		// Only the third point reaches the needed count of 3.
		assertTrue(shape.isComplete());
	}

	public void testCanAddPoint() {
		assertTrue(shape.canAddPoint());
		shape.addPoint(p1);
		assertTrue(shape.canAddPoint());
		shape.addPoint(p2);
		assertTrue(shape.canAddPoint());
		shape.addPoint(p3);
		// Once the shape is full, canAddPoint turns false.
		assertFalse(shape.canAddPoint());

	}

	public void testGetNextUndefinedPointName() {
		// The names come from Arc's catalog in index order, and null follows once all three points
		// are present.
		assertEquals("start p.",shape.getNextUndefinedPointName());
		shape.addPoint(p1);
		assertEquals("end p.",shape.getNextUndefinedPointName());
		shape.addPoint(p2);
		assertEquals("point",shape.getNextUndefinedPointName());
		shape.addPoint(p3);
		assertNull(shape.getNextUndefinedPointName());
	}

	public void testAddRemovePoint() {
		shape.addPoint(p1);
		shape.addPoint(p2);
		shape.addPoint(p3);
		assertTrue(shape.isComplete());
		// Removing one of three references drops the count to 2, below the needed 3.
		shape.removePoint(p1);
		assertFalse(shape.isComplete());
	}

	public void testGetPointsReferences() {
		assertNotNull(shape.getPointsReferences());
	}
}
