/*
 * Tests CircleByApproximation from the old package, placed under a ScriptoriumShape in a Drawing.
 * It needs at least three points but keeps accepting more, and isComplete stays true after the
 * minimum is passed. Every point index gets the same name, "approx. p.", including indices beyond
 * the needed three. The element name is "circle_by_approximation". setUp rebuilds the shape and
 * seven points before each test, so each test starts from an empty shape.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.Point2D;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponentsCommonTestCase;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.old.CircleByApproximation;

public class CircleByApproximationTest extends EditionComponentsCommonTestCase{
    private CircleByApproximation circleByApproximation;
    private ScriptoriumPoint point0;
    private ScriptoriumPoint point1;
    private ScriptoriumPoint point2;
    private ScriptoriumPoint point3;
    private ScriptoriumPoint point4;
    private ScriptoriumPoint point5;
    private ScriptoriumPoint point6;

    /*
     (non-Javadoc)
     *
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception
    {
        super.setUp();

        element = document.createElement("drawing");
        Drawing drawing = new Drawing(element);

        ScriptoriumShape scriptoriumShape = new ScriptoriumShape(drawing);
        // The shape gets no edition listener here.
        circleByApproximation = new CircleByApproximation(scriptoriumShape, null);

        scriptoriumShape.addChild(circleByApproximation);

        // Seven points are created, which is more than the three needed, so
        // testBrokenLineIsComplete can add points past the minimum.
        point0 =  new ScriptoriumPoint(scriptoriumShape,null);
        point1 =  new ScriptoriumPoint(scriptoriumShape,null);
        point2 =  new ScriptoriumPoint(scriptoriumShape,null);
        point3 =  new ScriptoriumPoint(scriptoriumShape,null);
        point4 =  new ScriptoriumPoint(scriptoriumShape,null);
        point5 =  new ScriptoriumPoint(scriptoriumShape,null);
        point6 =  new ScriptoriumPoint(scriptoriumShape,null);

        assertNotNull(scriptoriumShape);
    }

    /**
     * Test method for
     * {@link CircleByApproximation#isComplete()}.
     */
    public void testBrokenLineIsComplete()
    {
        // The shape turns complete at the third point and stays complete through the seventh. This
        // shows that three is a minimum rather than an exact count.
        assertFalse(circleByApproximation.isComplete());
        circleByApproximation.addPoint(point0);
        assertFalse(circleByApproximation.isComplete());
        circleByApproximation.addPoint(point1);
        assertFalse(circleByApproximation.isComplete());
        circleByApproximation.addPoint(point2);
        assertTrue(circleByApproximation.isComplete());
        circleByApproximation.addPoint(point3);
        assertTrue(circleByApproximation.isComplete());
        circleByApproximation.addPoint(point4);
        assertTrue(circleByApproximation.isComplete());
        circleByApproximation.addPoint(point5);
        assertTrue(circleByApproximation.isComplete());
        circleByApproximation.addPoint(point6);
        assertTrue(circleByApproximation.isComplete());
    }

    /**
     * Test method for
     * {@link CircleByApproximation#getNeededNumberOfPoints()}.
     */
    public void testgetNeededNumberOfPoints()
    {
        assertEquals(3, circleByApproximation.getNeededNumberOfPoints());
    }

    /**
     * Test method for
     * {@link CircleByApproximation#canAddPoint()}.
     */
    public void testCanAddPoint()
    {
        // Adding points is allowed on a freshly built, empty shape.
        assertTrue(circleByApproximation.canAddPoint());
    }

    /**
     * Test method for
     * {@link CircleByApproximation#getPointName(int)}.
     */
    public void testGetPointName()
    {
        // The same name is expected for indices 0 through 6, including the four indices beyond
        // getNeededNumberOfPoints.
        assertEquals("approx. p.", circleByApproximation.getPointName(0));
        assertEquals("approx. p.", circleByApproximation.getPointName(1));
        assertEquals("approx. p.", circleByApproximation.getPointName(2));
        assertEquals("approx. p.", circleByApproximation.getPointName(3));
        assertEquals("approx. p.", circleByApproximation.getPointName(4));
        assertEquals("approx. p.", circleByApproximation.getPointName(5));
        assertEquals("approx. p.", circleByApproximation.getPointName(6));
    }

    /**
     * Test method for
     * {@link CircleByApproximation#getShape(Point2D[])}.
     */
    public void testGetShape()
    {
        // Four points are passed, one more than the minimum. The last two are both (1,0), so a
        // duplicate point must still give a non-null shape.
        Point2D p[] = {new Point2D.Double(1,1), new Point2D.Double(0,1),
                new Point2D.Double(1,0),new Point2D.Double(1,0)};
        assertNotNull(circleByApproximation.getShape(p));
    }

    public void testGetElementName()
    {
        // The element name is checked separately from the tag "drawing" used for the parent
        // element.
        assertEquals("circle_by_approximation",circleByApproximation.getElementName());
    }

}
