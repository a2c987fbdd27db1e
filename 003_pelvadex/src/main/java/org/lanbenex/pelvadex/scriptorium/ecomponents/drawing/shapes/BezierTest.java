/*
 * Tests a Bezier shape attached to a ScriptoriumShape inside a Drawing built on a "drawing"
 * element. The shape needs four points and is complete only once the fourth is added. Its points
 * are named start, end, first control and second control, in that index order. The tests also
 * check that four coordinates give a non-null shape and that the element name is "bezier". JUnit
 * calls setUp before each test, so every test gets a fresh Bezier and fresh points, and no point
 * added in one test carries over to another.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.Point2D;
import java.util.Locale;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponentsCommonTestCase;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

public class BezierTest extends EditionComponentsCommonTestCase{

    private Bezier bezier;
    private ScriptoriumPoint point0;
    private ScriptoriumPoint point1;
    private ScriptoriumPoint point2;
    private ScriptoriumPoint point3;
    /*
     (non-Javadoc)
     *
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception
    {
        super.setUp();
        // This changes the JVM-wide default locale, not just this test's, and it is set before the
        // Bezier is constructed.
        Locale.setDefault(Locale.UK);

        element = document.createElement("drawing");
        Drawing drawing = new Drawing(element);

        ScriptoriumShape scriptoriumShape = new ScriptoriumShape(drawing);
        // The Bezier gets no edition listener here.
        bezier = new Bezier(scriptoriumShape, null);

        // The Bezier is attached to the parent's children before any point exists.
        scriptoriumShape.addChild(bezier);

        // These points share the Bezier's parent but belong to no shape until a test calls
        // addPoint.
        point0 =  new ScriptoriumPoint(scriptoriumShape,null);
        point1 =  new ScriptoriumPoint(scriptoriumShape,null);
        point2 =  new ScriptoriumPoint(scriptoriumShape,null);
        point3 =  new ScriptoriumPoint(scriptoriumShape,null);

        assertNotNull(scriptoriumShape);
    }

    public void testBezierIsComplete()
    {
        // An empty Bezier is incomplete, and completeness first appears at the fourth point,
        // matching getNeededNumberOfPoints of 4.
        assertFalse(bezier.isComplete());
        bezier.addPoint(point0);
        assertFalse(bezier.isComplete());
        bezier.addPoint(point1);
        assertFalse(bezier.isComplete());
        bezier.addPoint(point2);
        assertFalse(bezier.isComplete());
        bezier.addPoint(point3);
        assertTrue(bezier.isComplete());
    }

    public void testgetNeededNumberOfPoints()
    {
        assertEquals(4, bezier.getNeededNumberOfPoints());
    }

    public void testGetPointName()
    {
        // Index 0 and index 1 are the two endpoints, and indices 2 and 3 are the control points.
        assertEquals("start p.",bezier.getPointName(0));
        assertEquals("end p.",bezier.getPointName(1));
        assertEquals("1st control p.",bezier.getPointName(2));
        assertEquals("2nd control p.",bezier.getPointName(3));
    }

    public void testGetShape()
    {
        // Only a non-null result is checked, so these coordinates are arbitrary.
        Point2D p[] = {new Point2D.Double(1,1), new Point2D.Double(0,1),
                new Point2D.Double(1,0),new Point2D.Double(1,2)};
        assertNotNull(bezier.getShape(p));
    }

    public void testGetElementName()
    {
        assertEquals("bezier",bezier.getElementName());
    }
}
