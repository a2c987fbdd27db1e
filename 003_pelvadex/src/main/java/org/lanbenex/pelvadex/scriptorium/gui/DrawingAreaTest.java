/*
 * Tests DrawingArea.pointSegmentDistance with exact results, zero tolerance. setUp fixes the
 * default locale to UK and initialises Preferences from "file:bin/" before building the
 * DrawingArea. The cases cover a point whose perpendicular falls inside the segment, points on the
 * segment, and points beyond either end, above and below.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.geom.Point2D;
import java.net.URL;
import java.util.Locale;

import junit.framework.TestCase;

import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingArea;

public class DrawingAreaTest extends TestCase {

    private DrawingArea drawingArea;

    @Override
    protected void setUp() throws Exception {

        Locale.setDefault(Locale.UK);
        URL context_url = new URL("file:bin/");
        Preferences.newInstance(context_url);
        drawingArea = new DrawingArea();
    }

    /* Trivial initialisation test */
    public void testPass() {
        assertNotNull(drawingArea);
    }

    /* Test pointSegmentDistance */
    public void testPointSegmentDistance() {
        Point2D p = new Point2D.Double(3., 5.);
        Point2D a = new Point2D.Double(0., 2.);
        Point2D b = new Point2D.Double(6., 2.);
        // The foot of the perpendicular from (3,5) is (3,2), inside the segment, so the distance
        // is 5-2=3.
        assertEquals(3., drawingArea.pointSegmentDistance(p, a, b), 0.);
    }

    /* Points lying on the segment have zero distance */
    public void testCalculateDistanceOnSegment() {
        Point2D p = new Point2D.Double(0f, 0f);
        Point2D a = new Point2D.Double(0f, 0f);
        Point2D b = new Point2D.Double(5f, 0f);
        // Tests x = 0 through 4 on the segment from (0,0) to (5,0); the end point x = 5 is not
        // reached.
        for (int index = 0; index < 5; index++) {
            p.setLocation(index, p.getY());
            assertEquals(0., drawingArea.pointSegmentDistance(p, a, b), 0.);
        }
    }

    /* Points beyond the segment ends, one per quadrant */
    public void testPointUpperLeft() {
        // Lies before a, so the nearest point is a=(0,0): sqrt(3²+4²)=5.
        Point2D p = new Point2D.Double(-3f, 4f);
        Point2D a = new Point2D.Double(0f, 0f);
        Point2D b = new Point2D.Double(5f, 0f);
        assertEquals(5., drawingArea.pointSegmentDistance(p, a, b), 0.);
    }

    public void testPointUpperEast() {
        // Lies past b=(5,0): dx 3, dy 4, distance 5.
        Point2D p = new Point2D.Double(8f, 4f);
        Point2D a = new Point2D.Double(0f, 0f);
        Point2D b = new Point2D.Double(5f, 0f);
        assertEquals(5., drawingArea.pointSegmentDistance(p, a, b), 0.);
    }

    public void testPointLowerLeft() {
        // Mirror of the upper-left case below the axis; still 5 from a.
        Point2D p = new Point2D.Double(-3f, -4f);
        Point2D a = new Point2D.Double(0f, 0f);
        Point2D b = new Point2D.Double(5f, 0f);
        assertEquals(5., drawingArea.pointSegmentDistance(p, a, b), 0.);
    }

    public void testPointLowerRight() {
        // Mirror of (8,4) below the axis; still 5 from b.
        Point2D p = new Point2D.Double(8f, -4f);
        Point2D a = new Point2D.Double(0f, 0f);
        Point2D b = new Point2D.Double(5f, 0f);
        assertEquals(5., drawingArea.pointSegmentDistance(p, a, b), 0.);
    }

}
