/*
 * Tests ShapeAdapter, which resolves a shape's point references against the drawing's points by id
 * and builds geometry from them. setUp places three points in the drawing but links only the first
 * two to a segment. Every expected value therefore shows that the third point, at (0, 1000), is
 * ignored. Expected bounds and anchors are traced from the coordinates (100, 200) and (250, 150).
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponentsCommonTestCase;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.old.Segment;

public class ShapeAdapterTest extends EditionComponentsCommonTestCase {

    private Drawing drawing;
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
        this.drawing = new Drawing(element);
        ScriptoriumShape scriptoriumShape = new ScriptoriumShape(drawing);
        segment = new Segment(scriptoriumShape, null);
        scriptoriumShape.addChild(segment);
        // points
        point0 = new ScriptoriumPoint(scriptoriumShape, null);
        // Ids 1, 2 and 3 are the values getPoint matches references against. Distinct ids keep
        // each lookup unambiguous, since getPoint keeps the last point whose id matches.
        point0.setId(1);
        point0.setX(100.0d);
        point0.setY(200.0d);
        point1 = new ScriptoriumPoint(scriptoriumShape, null);
        point1.setId(2);
        point1.setX(250.0d);
        point1.setY(150.0d);
        // This third point is in the drawing but not in the segment. If it were used, the bounds
        // would reach x 0 and y 1000.
        ScriptoriumPoint point2 = new ScriptoriumPoint(scriptoriumShape, null);
        point2.setId(3);
        point2.setX(0.0d);
        point2.setY(1000.0d);
        this.drawing.addPoint(point0);
        this.drawing.addPoint(point1);
        this.drawing.addPoint(point2);
        // After these two calls the segment is complete, and getShapePoints returns point0 then
        // point1 in this order.
        this.segment.addPoint(point0);
        this.segment.addPoint(point1);
    }

    /**
     * @throws java.lang.Exception
     */
    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
    }

    /**
     * Test method for {@link ShapeAdapter#getShape(AbstractShape, Iterable) getShape}.
     */
    public void testGetShape() {
        // The shape is built only because the segment is complete; for an incomplete shape
        // getShape returns null. Its bounds span the two endpoints: x from 100 to 250 and y from
        // 150 to 200.
        Shape shape = ShapeAdapter.getShape(segment, drawing.getPoints());
        assertNotNull(shape);
        Rectangle bounds = shape.getBounds();
        assertEquals(100.0d, bounds.getMinX(), 0.0d);
        assertEquals(150.0d, bounds.getMinY(), 0.0d);
        assertEquals(250.0d, bounds.getMaxX(), 0.0d);
        assertEquals(200.0d, bounds.getMaxY(), 0.0d);
    }

    /**
     * Test method for {@link ShapeAdapter#getPoint(PointReference, Iterable) getPoint}.
     */
    public void testGetPoint() {
        List<ScriptoriumPoint> points = drawing.getPoints();
        // The reference's id is set by hand, so the lookup goes only by id: id 1 finds point0 and
        // id 2 finds point1.
        PointReference pointReference = new PointReference(point0, null);
        pointReference.setId(1);
        assertEquals(point0, ShapeAdapter.getPoint(pointReference, points));
        pointReference.setId(2);
        assertEquals(point1, ShapeAdapter.getPoint(pointReference, points));
    }

    /**
     * Test method for {@link ShapeAdapter#getShapePoints(AbstractShape, Iterable) getShapePoints}.
     */
    public void testGetShapePoints() {
        List<ScriptoriumPoint> drawingPoints = drawing.getPoints();
        List<ScriptoriumPoint> points = ShapeAdapter.getShapePoints(segment, drawingPoints);
        // Only the two referenced points come back, not the third point of the drawing.
        assertEquals(2, points.size());
        assertEquals(point0, points.get(0));
        assertEquals(point1, points.get(1));
    }

    /**
     * Test method for {@link ShapeAdapter#getPoints2D(List) getPoints2D}.
     */
    public void testGetPoints2D() {
        List<ScriptoriumPoint> drawingPoints = drawing.getPoints();
        List<ScriptoriumPoint> points = ShapeAdapter.getShapePoints(segment, drawingPoints);
        Point2D[] points2D = ShapeAdapter.getPoints2D(points);
        // The array has one entry per resolved point, in list order.
        assertEquals(2, points2D.length);
        assertEquals(100.0d, points2D[0].getX(), 0.0d);
        assertEquals(200.0d, points2D[0].getY(), 0.0d);
        assertEquals(250.0d, points2D[1].getX(), 0.0d);
        assertEquals(150.0d, points2D[1].getY(), 0.0d);
    }

    /**
     * Test method for {@link ShapeAdapter#getAnchorPosition(AbstractShape, Iterable) getAnchorPosition}.
     */
    public void testGetAnchorPosition() {
        List<ScriptoriumPoint> points = drawing.getPoints();
        // default anchor position : upperRight anchor
        Point2D upperRight = new Point2D.Double(250.0d, 200.0d);
        assertEquals(upperRight, ShapeAdapter.getAnchorPosition(segment, points));
        // absolute position
        segment.setLabelAnchorType(LabelAnchorType.ABSOLUTE);
        // ABSOLUTE gives the origin for this segment, unlike the two anchors that are derived from
        // its points.
        Point2D origin = new Point2D.Double(0.0d, 0.0d);
        assertEquals(origin, ShapeAdapter.getAnchorPosition(segment, points));
        // midpoint position
        segment.setLabelAnchorType(LabelAnchorType.MIDPOINT);
        // The midpoint of (100, 200) and (250, 150) is ((100 + 250) / 2, (200 + 150) / 2) = (175,
        // 175).
        Point2D midPoint = new Point2D.Double(175.0d, 175.0d);
        assertEquals(midPoint, ShapeAdapter.getAnchorPosition(segment, points));
        // upper right position
        segment.setLabelAnchorType(LabelAnchorType.UPPERRIGHT);
        assertEquals(upperRight, ShapeAdapter.getAnchorPosition(segment, points));
    }
    
    /**
     * Test method for {@link ShapeAdapter#getAnchorPosition(LabelAnchorType, AbstractShape, Iterable) getAnchorPosition}.
     */
    public void testGetAnchorPositionByAnchorType() {
        List<ScriptoriumPoint> points = drawing.getPoints();
        // absolute position
        Point2D origin = new Point2D.Double(0.0d, 0.0d);
        // This overload uses the anchor type passed in rather than the one stored on the segment,
        // so no setLabelAnchorType call is needed.
        assertEquals(origin, ShapeAdapter.getAnchorPosition(LabelAnchorType.ABSOLUTE, segment, points));
        // upper right position
        Point2D upperRight = new Point2D.Double(250.0d, 200.0d);
        assertEquals(upperRight, ShapeAdapter.getAnchorPosition(LabelAnchorType.UPPERRIGHT, segment, points));
        // midpoint position
        Point2D midPoint = new Point2D.Double(175.0d, 175.0d);
        assertEquals(midPoint, ShapeAdapter.getAnchorPosition(LabelAnchorType.MIDPOINT, segment, points));
    }
}
