/*
 * Checks ShapeFieldsVisitor.getSegmentDirection in degrees, from the center (300, 200), with one
 * point per quadrant. The offsets are (100, 200), (-200, 100), (-100, -200) and (200, -100), each
 * a quarter turn from the last. So the expected angle starts at atan(200 / 100) ≈ 63.435 and grows
 * by 90 each time, up to about 333.435, within 0.0001.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.geom.Point2D;

import junit.framework.TestCase;

import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapeFieldsVisitor;

public class ShapeFieldsVisitorTest extends TestCase {
    public void testGetAngle() {
        Point2D center = new Point2D.Double(300, 200);
        Point2D perimeter = new Point2D.Double(400, 400);
        double angle = ShapeFieldsVisitor.getSegmentDirection(center, perimeter);
        assertEquals(63.434948822922010648435291162435, angle, 0.0001);
        
        perimeter = new Point2D.Double(100, 300);
        angle = ShapeFieldsVisitor.getSegmentDirection(center, perimeter);
        assertEquals(63.434948822922010648435291162435 + 90, angle, 0.0001);
        
        perimeter = new Point2D.Double(200, 0);
        angle = ShapeFieldsVisitor.getSegmentDirection(center, perimeter);
        assertEquals(63.434948822922010648435291162435 + 90 + 90, angle, 0.0001);
        
        perimeter = new Point2D.Double(500, 100);
        angle = ShapeFieldsVisitor.getSegmentDirection(center, perimeter);
        assertEquals(63.434948822922010648435291162435 + 90 + 90 + 90, angle, 0.0001);       
    }
}
