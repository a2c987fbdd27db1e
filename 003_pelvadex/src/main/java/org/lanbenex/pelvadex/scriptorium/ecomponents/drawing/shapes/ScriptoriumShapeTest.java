/*
 * Tests ScriptoriumShape using a shape created under a Drawing in setUp. Each test adds child
 * shape components with addChild and checks that the matching typed getter, or the generic
 * getShape lookup, returns the very instance that was added. The remaining tests check make and
 * the element name.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponentsCommonTestCase;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.old.CircleByPoints;
import org.w3c.dom.Element;

public class ScriptoriumShapeTest extends EditionComponentsCommonTestCase {

    private Drawing drawing;
    /**
     * Shape under test, assigned afresh by setUp, so children added in one test do not carry into
     * another.
     */
    private ScriptoriumShape scriptoriumShape;

    /**
     * @throws java.lang.Exception
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();

        // The document and the element field come from the common test case; the drawing wraps a
        // plain element named drawing.
        element = document.createElement("drawing");
        drawing = new Drawing(element);

        // The parent constructor also creates the shape's own element; addShape then lists the
        // shape in the drawing.
        this.scriptoriumShape = new ScriptoriumShape(drawing);
        drawing.addShape(scriptoriumShape);

        assertNotNull(this.scriptoriumShape);

    }

    /**
     * Test method for {@link org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape#make(org.w3c.dom.Element)}.
     */
    public void testMake() {
        // make must wrap the element passed in, as the equality with getElement checks.
        Element testElement = document.createElement(ComponentType.SHAPE.getName());
        ScriptoriumShape testShape = this.scriptoriumShape.make(testElement);
        assertEquals(testElement, testShape.getElement());
    }

    /**
     * Test method for {@link org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape#getShape()}.
     */
    public void testGetShape() {
        // getShape tries its getters in a fixed order (arc, circle by center, circle by
        // approximation, circle by points, segment, Bezier, ellipse, ellipse by points, line) and
        // returns the first that is not null. Each shape is therefore removed before the next is
        // added. If two children were present, the one earlier in that order would be returned.
        AbstractShape<?> shape = new Arc(scriptoriumShape, null);
        scriptoriumShape.addChild(shape);
        assertEquals(shape, scriptoriumShape.getShape());
        scriptoriumShape.removeChild(shape);
        // Bezier is checked second here, although getShape reaches it only after the circle and
        // segment lookups. The order of the test does not matter because only one child exists at
        // a time.
        shape = new Bezier(scriptoriumShape, null);
        scriptoriumShape.addChild(shape);
        assertEquals(shape, scriptoriumShape.getShape());
        scriptoriumShape.removeChild(shape);
        shape = new CircleByCenter(scriptoriumShape, null);
        scriptoriumShape.addChild(shape);
        assertEquals(shape, scriptoriumShape.getShape());
        scriptoriumShape.removeChild(shape);
        shape = new CircleByPoints(scriptoriumShape, null);
        scriptoriumShape.addChild(shape);
        assertEquals(shape, scriptoriumShape.getShape());
        scriptoriumShape.removeChild(shape);
        shape = new Ellipse(scriptoriumShape, null);
        scriptoriumShape.addChild(shape);
        assertEquals(shape, scriptoriumShape.getShape());
        scriptoriumShape.removeChild(shape);
        shape = new EllipseByPoints(scriptoriumShape, null);
        scriptoriumShape.addChild(shape);
        assertEquals(shape, scriptoriumShape.getShape());
        scriptoriumShape.removeChild(shape);
        shape = new Line(scriptoriumShape, null);
        scriptoriumShape.addChild(shape);
        // The line is the last lookup in getShape, so it is found only after all eight earlier
        // getters return null.
        assertEquals(shape, scriptoriumShape.getShape());
    }

    /**
     * Test method for {@link org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape#getArc()}.
     */
    public void testGetArc() {
        // Each typed getter returns the first child of its own type, so the single arc added here
        // is what getArc must give back.
        Arc arc = new Arc(scriptoriumShape, null);
        scriptoriumShape.addChild(arc);
        assertEquals(arc, scriptoriumShape.getArc());
    }

    /**
     * Test method for {@link org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape#getBezier()}.
     */
    public void testGetBezier() {
        Bezier bezier = new Bezier(scriptoriumShape, null);
        scriptoriumShape.addChild(bezier);
        assertEquals(bezier, scriptoriumShape.getBezier());
    }

    /**
     * Test method for {@link org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape#getCircleByCenter()}.
     */
    public void testGetCircleByCenter() {
        CircleByCenter circle = new CircleByCenter(scriptoriumShape, null);
        scriptoriumShape.addChild(circle);
        assertEquals(circle, scriptoriumShape.getCircleByCenter());
    }

    /**
     * Test method for {@link org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape#getCircleByPoints()}.
     */
    public void testGetCircleByPoints() {
        CircleByPoints circle = new CircleByPoints(scriptoriumShape, null);
        scriptoriumShape.addChild(circle);
        assertEquals(circle, scriptoriumShape.getCircleByPoints());
    }
    
    /**
     * Test method for {@link org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape#getEllipse()}.
     */
    public void testGetEllipse() {
        Ellipse ellipse = new Ellipse(scriptoriumShape, null);
        scriptoriumShape.addChild(ellipse);
        assertEquals(ellipse, scriptoriumShape.getEllipse());
    }
    
    /**
     * Test method for {@link org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape#getEllipseByPoints()}.
     */
    public void testGetEllipseByPoints() {
        EllipseByPoints ellipseByPoints = new EllipseByPoints(scriptoriumShape, null);
        scriptoriumShape.addChild(ellipseByPoints);
        assertEquals(ellipseByPoints, scriptoriumShape.getEllipseByPoints());
    }

    /**
     * Test method for {@link org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape#getLine()}.
     */
    public void testGetLine() {
        Line line = new Line(scriptoriumShape, null);
        scriptoriumShape.addChild(line);
        assertEquals(line, scriptoriumShape.getLine());
    }

    /**
     * Test method for {@link org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape#getElementName()}.
     */
    public void testGetElementName() {
        // The element name comes from ComponentType.SHAPE, and this test pins it to the literal
        // shape.
        assertEquals("shape", scriptoriumShape.getElementName());
    }

}
