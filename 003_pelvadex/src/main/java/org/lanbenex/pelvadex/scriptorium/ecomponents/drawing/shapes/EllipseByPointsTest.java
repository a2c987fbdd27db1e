/*
 * Checks the shape's fixed answers (element name, point count, point label, flags) and the values
 * derived from fitting five points for three ellipses and one circle. setUp builds a drawing
 * element and attaches a fresh shape to a container shape inside it. The default locale is set to
 * English first, so the label translates to "point". testCalculatedValues registers five points
 * with both the drawing and the shape. For each case it rewrites the same point objects'
 * coordinates and reruns the fit, so each case overwrites the attributes the previous one stored.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponentsCommonTestCase;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.w3c.dom.Element;

public class EllipseByPointsTest extends EditionComponentsCommonTestCase {

    private EllipseByPoints ellipse;

    private Drawing drawing;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        // The shape loads its catalog in its constructor, so the locale must be fixed before the
        // shape is created for the English label assertions to hold.
        Locale.setDefault(Locale.ENGLISH);
        element = document.createElement("drawing");
        drawing = new Drawing(element);
        /* set up an ellipse */
        ScriptoriumShape scriptoriumShape = new ScriptoriumShape(drawing);
        // A null listener, since these tests observe no edition events.
        ellipse = new EllipseByPoints(scriptoriumShape, null);
        scriptoriumShape.addChild(ellipse);
        assertNotNull(scriptoriumShape);
    }

    public void testGetElementName() {
        assertEquals("ellipse_by_points", ellipse.getElementName());
    }

    public void testGetNeededNumberOfPoints() {
        assertEquals(2, ellipse.getNeededNumberOfPoints());
    }

    public void testCanAddPoint() {
        assertTrue(ellipse.canAddPoint());
    }

    public void testGetPointName() {
        // Positions 1 and 10 give the same label because getPointName ignores the index.
        assertEquals("point", ellipse.getPointName(1));
        assertEquals("point", ellipse.getPointName(10));
    }

    public void testGetNextUndefinedPointName() {
        assertEquals("point", ellipse.getNextUndefinedPointName());
    }

    public void testSetIsCircle() {
        ellipse.setCircle(true);
        assertEquals(true, ellipse.isCircle());
    }

    public void testSetIsArcOnly() {
        ellipse.setArcOnly(false);
        assertEquals(false, ellipse.isArcOnly());
    }

    /**
     * The circle flag stays unset, so every case, the circle included, goes through the general
     * conic fit.
     */
    public void testCalculatedValues() {
        Element pointElement0 = document.createElement(
                ComponentType.POINT.getName());
        ScriptoriumPoint point0 = new ScriptoriumPoint(pointElement0);
        point0.setId(0);
        Element pointElement1 = document.createElement(
                ComponentType.POINT.getName());
        ScriptoriumPoint point1 = new ScriptoriumPoint(pointElement1);
        point1.setId(1);
        Element pointElement2 = document.createElement(
                ComponentType.POINT.getName());
        ScriptoriumPoint point2 = new ScriptoriumPoint(pointElement2);
        point2.setId(2);
        Element pointElement3 = document.createElement(
                ComponentType.POINT.getName());
        ScriptoriumPoint point3 = new ScriptoriumPoint(pointElement3);
        point3.setId(3);
        Element pointElement4 = document.createElement(
                ComponentType.POINT.getName());
        ScriptoriumPoint point4 = new ScriptoriumPoint(pointElement4);
        point4.setId(4);
        drawing.addPoint(point0);
        drawing.addPoint(point1);
        drawing.addPoint(point2);
        drawing.addPoint(point3);
        drawing.addPoint(point4);
        // The shape and the drawing share these objects, so later setX/setY calls change what the
        // next fit sees without re-adding any points.
        ellipse.addPoint(point0);
        ellipse.addPoint(point1);
        ellipse.addPoint(point2);
        ellipse.addPoint(point3);
        ellipse.addPoint(point4);
        List<ScriptoriumPoint> points = new ArrayList<ScriptoriumPoint>();
        //first ellipse
        setFirstEllipseCoordinates(point0, point1, point2, point3, point4);
        points = drawing.getPoints();
        // The assertions below depend on this call running the fit and storing the derived
        // attributes; the returned shape itself is not checked.
        ShapeAdapter.getShape(ellipse, points);
        // Axis-aligned at the origin: the fifth point (327.793, 0) sets a. (285, 80) then gives b²
        // = 6400 / (1 − 285²/327.793²) ≈ 26224, so b ≈ 161.937 and c = √(a² − b²) ≈ 285.
        assertEquals(327.793, ellipse.getSemiMajorAxis(), 0.001);
        assertEquals(161.937, ellipse.getSemiMinorAxis(), 0.001);
        Point2D firstFocus = ellipse.getFirstFocus();
        assertEquals(-285.0, firstFocus.getX(), 0.001);
        assertEquals(0.0, firstFocus.getY(), 0.001);
        Point2D secondFocus = ellipse.getSecondFocus();
        assertEquals(285.0, secondFocus.getX(), 0.001);
        assertEquals(0.0, secondFocus.getY(), 0.001);
        //second ellipse
        setSecondEllipseCoordinates(point0, point1, point2, point3, point4);
        points = drawing.getPoints();
        ShapeAdapter.getShape(ellipse, points);
        // Centre (200, −50) with the major axis at 45 degrees: 300.299² − 180.498² ≈ 57600, so c =
        // 240. The centre ± 240·(cos 45°, sin 45°) ≈ ±(169.706, 169.706) gives the two foci.
        assertEquals(300.299, ellipse.getSemiMajorAxis(), 0.001);
        assertEquals(180.498, ellipse.getSemiMinorAxis(), 0.001);
        firstFocus = ellipse.getFirstFocus();
        assertEquals(30.29437, firstFocus.getX(), 0.001);
        assertEquals(-219.70563, firstFocus.getY(), 0.001);
        secondFocus = ellipse.getSecondFocus();
        assertEquals(369.7066, secondFocus.getX(), 0.001);
        assertEquals(119.7066, secondFocus.getY(), 0.001);
        //third ellipse
        setThirdEllipseCoordinates(point0, point1, point2, point3, point4);
        points = drawing.getPoints();
        ShapeAdapter.getShape(ellipse, points);
        // Centre (−200, −100) and c = √(304.140² − 229.131²) ≈ 200. The first focus is the centre
        // minus c·(cos α, sin α), so (−100, −273.205) means (cos α, sin α) = (−0.5, 0.866), a
        // direction of 120 degrees.
        assertEquals(304.13991731428075, ellipse.getSemiMajorAxis(), 0.001);
        assertEquals(229.13116179153272, ellipse.getSemiMinorAxis(), 0.001);
        firstFocus = ellipse.getFirstFocus();
        assertEquals(-100.0, firstFocus.getX(), 0.001);
        assertEquals(-273.205, firstFocus.getY(), 0.001);
        secondFocus = ellipse.getSecondFocus();
        assertEquals(-300.0, secondFocus.getX(), 0.001);
        assertEquals(73.205, secondFocus.getY(), 0.001);
        //circle
        setCircleCoordinates(point0, point1, point2, point3, point4);
        points = drawing.getPoints();
        ShapeAdapter.getShape(ellipse, points);
        // Every point lies 296.015 from (100, 50); for example (385, 130) is 285 and 80 away, and
        // √87625 ≈ 296.015. The conic fit returns equal semi-axes, so c = 0 and both foci sit at
        // the centre.
        assertEquals(296.015, ellipse.getSemiMajorAxis(), 0.001);
        assertEquals(296.015, ellipse.getSemiMinorAxis(), 0.001);
        firstFocus = ellipse.getFirstFocus();
        assertEquals(100.0, firstFocus.getX(), 0.001);
        assertEquals(50.0, firstFocus.getY(), 0.001);
        secondFocus = ellipse.getSecondFocus();
        assertEquals(100.0, secondFocus.getX(), 0.001);
        assertEquals(50.0, secondFocus.getY(), 0.001);
    }

    /**
     * Four corners (±285, ±80) plus one point on the positive x axis at distance a.
     */
    private static void setFirstEllipseCoordinates(
            final ScriptoriumPoint point0,
            final ScriptoriumPoint point1,
            final ScriptoriumPoint point2,
            final ScriptoriumPoint point3,
            final ScriptoriumPoint point4) {
        point0.setX(285.0);
        point0.setY(80.0);
        point1.setX(285.0);
        point1.setY(-80.0);
        point2.setX(-285.0);
        point2.setY(-80.0);
        point3.setX(-285.0);
        point3.setY(80.0);
        point4.setX(327.793);
        point4.setY(0.0);
    }

    /**
     * The fifth point lies on the major axis, offset (212.34, 212.34) from (200, −50), which is a
     * ≈ 300.30 away.
     */
    private static void setSecondEllipseCoordinates(
            final ScriptoriumPoint point0,
            final ScriptoriumPoint point1,
            final ScriptoriumPoint point2,
            final ScriptoriumPoint point3,
            final ScriptoriumPoint point4) {
        point0.setX(306.066);
        point0.setY(197.487);
        point1.setX(447.487);
        point1.setY(56.066);
        point2.setX(93.934);
        point2.setY(-297.487);
        point3.setX(-47.487);
        point3.setY(-156.066);
        point4.setX(412.343723109749);
        point4.setY(162.34372310974896);
    }

    /**
     * The fifth point is offset (−152.07, 263.39) from (−200, −100), which is a ≈ 304.14 along
     * direction (−0.5, 0.866).
     */
    private static void setThirdEllipseCoordinates(
            final ScriptoriumPoint point0,
            final ScriptoriumPoint point1,
            final ScriptoriumPoint point2,
            final ScriptoriumPoint point3,
            final ScriptoriumPoint point4) {
        point0.setX(-411.78203230275506);
        point0.setY(106.81724007856502);
        point1.setX(-273.21796769724483);
        point1.setY(186.81724007856502);
        point2.setX(11.782032302755056);
        point2.setY(-306.817240078565);
        point3.setX(-126.78203230275516);
        point3.setY(-386.817240078565);
        point4.setX(-352.0699586571403);
        point4.setY(163.39289469906578);
    }

    /**
     * The first case's corners shifted by (100, 50), with the fifth point at offset (80, 285), so
     * all five lie 296.015 from the centre.
     */
    private static void setCircleCoordinates(
            final ScriptoriumPoint point0,
            final ScriptoriumPoint point1,
            final ScriptoriumPoint point2,
            final ScriptoriumPoint point3,
            final ScriptoriumPoint point4) {
        point0.setX(385.0);
        point0.setY(130.0);
        point1.setX(385.0);
        point1.setY(-30.0);
        point2.setX(-185.0);
        point2.setY(-30.0);
        point3.setX(-185.0);
        point3.setY(130.0);
        point4.setX(180.0);
        point4.setY(335.0);
    }
}
