/*
 * Tests CircleByPoints from the old package, a circle fixed by three points, placed under a
 * ScriptoriumShape in a Drawing. The shape is incomplete until exactly the third point is added.
 * Its points are named "1st p.", "2nd p." and "3rd p.", and its element name is
 * "circle_by_points". setUp also checks that the parent ScriptoriumShape returns a non-null shape
 * even when its only child has no points. All fixtures are rebuilt before each test.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.Point2D;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponentsCommonTestCase;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.old.CircleByPoints;
import org.w3c.dom.Element;

public class CircleByPointsTest extends EditionComponentsCommonTestCase {
    private CircleByPoints circle;
    private ScriptoriumPoint point0;
    private ScriptoriumPoint point1;
    private ScriptoriumPoint point2;

    /*
     (non-Javadoc)
     *
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception
    {
        super.setUp();

        // The element is kept in a local variable rather than the inherited field that the other
        // tests assign.
        Element drawingElement = document.createElement("drawing");
        Drawing drawing = new Drawing(drawingElement);

        ScriptoriumShape scriptoriumShape = new ScriptoriumShape(drawing);
        circle = new CircleByPoints(scriptoriumShape, null);

        scriptoriumShape.addChild(circle);
        // This checks the parent's combined shape while the circle child still holds no points.
        assertNotNull(scriptoriumShape.getShape());

        point0 =  new ScriptoriumPoint(scriptoriumShape,null);
        point1 =  new ScriptoriumPoint(scriptoriumShape,null);
        point2 =  new ScriptoriumPoint(scriptoriumShape,null);

        assertNotNull(scriptoriumShape);
    }

    /**
     * Test method for
     * {@link CircleByPoints#isComplete()}.
     */
    public void testCircleIsComplete()
    {
        // Completeness first appears at the third point, matching getNeededNumberOfPoints of 3.
        assertFalse(circle.isComplete());
        circle.addPoint(point0);
        assertFalse(circle.isComplete());
        circle.addPoint(point1);
        assertFalse(circle.isComplete());
        circle.addPoint(point2);
        assertTrue(circle.isComplete());
    }

    /**
     * Test method for
     * {@link CircleByPoints#getNeededNumberOfPoints()}.
     */
    public void testgetNeededNumberOfPoints()
    {
        assertEquals(3, circle.getNeededNumberOfPoints());
    }

    /**
     * Test method for
     * {@link CircleByPoints#getPointName(int)}.
     */
    public void testGetPointName()
    {
        // Only indices 0 to 2 are checked, which matches the three points needed.
        assertEquals("1st p.",circle.getPointName(0));
        assertEquals("2nd p.",circle.getPointName(1));
        assertEquals("3rd p.",circle.getPointName(2));
    }

    /**
     * Test method for
     * {@link CircleByPoints#getShape(Point2D[])}.
     */
    public void testGetShape()
    {
        // The three points (1,1), (0,1) and (1,0) are not collinear, so they fix a single circle.
        Point2D p[] = {new Point2D.Double(1,1), new Point2D.Double(0,1),
                new Point2D.Double(1,0)};
        assertNotNull(circle.getShape(p));
    }

    public void testGetElementName()
    {
        assertEquals("circle_by_points",circle.getElementName());
    }
}
