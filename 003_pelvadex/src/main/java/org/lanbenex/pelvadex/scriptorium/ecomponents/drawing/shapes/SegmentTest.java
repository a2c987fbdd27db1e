/*
 * Tests the two-point segment: how its completeness changes as points are added, the names of its
 * point slots, the number of points it needs, and building a geometric shape from two coordinates.
 * Each test starts from a fresh segment that is a child of a shape under a drawing, with two
 * points created but not yet added to it.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.Point2D;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponentsCommonTestCase;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.old.Segment;

public class SegmentTest extends EditionComponentsCommonTestCase {

    private Segment segment;
    private ScriptoriumPoint point0;
    private ScriptoriumPoint point1;

    /**
     * @throws java.lang.Exception
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        element = document.createElement("drawing");
        Drawing drawing = new Drawing(element);
        ScriptoriumShape scriptoriumShape = new ScriptoriumShape(drawing);
        // The segment is made a child of the shape, where ScriptoriumShape.getSegment looks for
        // it, and it starts with no points.
        this.segment = new Segment(scriptoriumShape, null);
        scriptoriumShape.addChild(segment);
        // Both points have the shape as parent but are never added to the drawing; these tests
        // only need the segment to hold them.
        this.point0 = new ScriptoriumPoint(scriptoriumShape, null);
        this.point1 = new ScriptoriumPoint(scriptoriumShape, null);
        assertNotNull(scriptoriumShape);
    }

    /**
     * Test method for {@link org.lanbenex.pelvadex.scriptorium.ecomponents.old.Segment#isComplete()}.
     */
    public void testSegmentIsComplete() {
        // A segment is complete only once it holds the two points that getNeededNumberOfPoints
        // reports, so zero points and one point both give false.
        assertFalse(segment.isComplete());
        segment.addPoint(point0);
        assertFalse(segment.isComplete());       
        segment.addPoint(point1);
        assertTrue(segment.isComplete());
    }
    
    /**
     * Test method for {@link org.lanbenex.pelvadex.scriptorium.ecomponents.old.Segment#getNextUndefinedPointName()}.
     */
    public void testSegmentGetFirstUndefinedPointName() {
        // The next undefined name walks the slot names in order, start then end, and becomes null
        // once both slots are filled.
        assertEquals("start p.", segment.getNextUndefinedPointName());
        segment.addPoint(point0);
        assertEquals("end p.", segment.getNextUndefinedPointName());       
        segment.addPoint(point1);
        assertNull(segment.getNextUndefinedPointName());
    }
    
    /**
     * Test method for {@link org.lanbenex.pelvadex.scriptorium.ecomponents.old.Segment#getNeededNumberOfPoints()}.
     */
    public void testgetNeededNumberOfPoints() {
        assertEquals(2, segment.getNeededNumberOfPoints());
    }
    
    /**
     * Test method for {@link org.lanbenex.pelvadex.scriptorium.ecomponents.old.Segment#getPointName(int)}.
     */
    public void testGetPointName() {
        assertEquals("start p.", segment.getPointName(0));
        assertEquals("end p.", segment.getPointName(1));
    }
    
    /**
     * Test method for {@link org.lanbenex.pelvadex.scriptorium.ecomponents.old.Segment#getShape(Point2D[])}.
     */
    public void testGetShape() {
        // getShape works on raw coordinates, so two Point2D values are enough, with no
        // ScriptoriumPoint or drawing involved.
        Point2D[] p = {new Point2D.Double(1, 1), new Point2D.Double(0, 1)};
        assertNotNull(segment.getShape(p));
        
    }
    
    /**
     * Test method for {@link org.lanbenex.pelvadex.scriptorium.ecomponents.old.Segment#getElementName()}.
     */
    public void testGetElementName() {
        assertEquals("segment", segment.getElementName());
    }
}
