package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

/**
 * This class represents an adapter between a Shape element (the interface to
 * the graphics manipulation) and the drawing.
 * Indeed, the Shape element has all methods needed for manipulation of graphics
 * (draw, get label position, etc.), but it can't access to the full drawing
 * object, having only access to the shape's points.
 */
public class ShapeAdapter {
            
    /**
     * This static method gets a Shape from the given abstract shape.
     * In order to get the Shape we need to get a List of ScriptoriumPoint
     * matching the shape's point references.
     * @return the corresponding Shape, null if the abstract shape is not complete
     */
    public static Shape getShape(
            final AbstractShape<?> abstractShape,
            final Iterable<ScriptoriumPoint> drawingPoints) {
        // An incomplete shape gives null straight away and no points are looked up.
        Shape shape = null;
        if (abstractShape.isComplete()) {
            List<ScriptoriumPoint> shapePoints =
                getShapePoints(abstractShape, drawingPoints);
            Point2D[] p = getPoints2D(shapePoints);
            shape = abstractShape.getShape(p);
        }
        return shape;
    }
    
    /**
     * This method get a point from a List of ScriptoriumPoint, in the case
     * it is already in the List
     * @param reference point reference
     * @param drawingPoints list of points contained in the drawing
     * @return the point in the List which has the same id as the argument, null
     *         in case it cannot be found in the List
     */
    public static ScriptoriumPoint getPoint(
            final PointReference reference,
            final Iterable<ScriptoriumPoint> drawingPoints) {
        ScriptoriumPoint point = null;
        // Matching is on id only and the loop does not stop early. If several drawing points share
        // an id, the last one wins. No match gives null.
        for (final ScriptoriumPoint drawingPoint : drawingPoints) {
            if (reference.getId() == drawingPoint.getId()) {
                point = drawingPoint;
            }
        }
        
        return point;
        
    }
    
    /**
     * This method gets a List of ScriptoriumPoint from the point references
     * of the given shape.
     * @param drawingPoints
     * @return a List of ScriptoriumPoint
     */    
    public static List<ScriptoriumPoint> getShapePoints(
            final AbstractShape<?> abstractShape,
            final Iterable<ScriptoriumPoint> drawingPoints) {
        
        // Points come back in the order of the shape's references; for a segment that is start,
        // then end.
        List<PointReference> pointsReferences = abstractShape.getPointsReferences();
        List<ScriptoriumPoint> points =
            getShapePoints(pointsReferences, drawingPoints);
        
        return points;
    }
    
    /**
     * This method gets a List of ScriptoriumPoint from a List of references and
     * from the list of points contained in the drawing.
     * In case a point doesn't belong to the drawing, that point is not returned.
     * @param pointsReferences List of PointReference
     * @param drawingPoints
     * @return an ArrayList of ScriptoriumPoint corresponding to the PointReferences.
     */
    private static List<ScriptoriumPoint> getShapePoints(final List<PointReference> pointsReferences,
            final Iterable<ScriptoriumPoint> drawingPoints) {

        List<ScriptoriumPoint> points = new ArrayList<ScriptoriumPoint>();
        // A missing point leaves no placeholder, so every later point shifts down one index.
        for (PointReference reference : pointsReferences) {
            ScriptoriumPoint point = getPoint(reference, drawingPoints);
            if (point != null) {
                points.add(point);
            }
        }  
        return points;       
    }
    
    /**
     * This method gets an array containing the points for a Shape.
     * @param shapePoints the list of points composing the shape
     * @return a conveniently sized Points2D array
     */
    public static Point2D[] getPoints2D(final List<ScriptoriumPoint> shapePoints) {
        // One entry per point, in list order. For example, points at (100,200) and (250,150) give
        // a two-element array in that same order.
        Point2D[] points2D = new Point2D[shapePoints.size()];
        int index = 0;
        for (ScriptoriumPoint point: shapePoints) {
            points2D[index] = point.getPoint2D();
            index++;
        }
        return points2D;
    }
    
    /**
     * This method gets the anchor position for this shape, according to the
     * anchor type set on the shape.
     * @param drawingPoints the list of points contained in the whole drawing
     * @return Point2D anchor position
     */
    public static Point2D getAnchorPosition(final AbstractShape<?> shape,
            final Iterable<ScriptoriumPoint> drawingPoints) {
        LabelAnchorType anchorType = shape.getLabelAnchorType();
        Point2D anchorP = getAnchorPosition(anchorType, shape, drawingPoints);
        return anchorP;
    }
    
    /**
     * This method gets the anchor Point2D for this Shape, according to the
     * anchor type given as an argument.
     * @param anchorType
     * @param drawingPoints
     * @return a Point2D
     */
    public static Point2D getAnchorPosition(
            final LabelAnchorType anchorType,
            final AbstractShape<?> shape,
            final Iterable<ScriptoriumPoint> drawingPoints) {
        List<ScriptoriumPoint> shapePoints = getShapePoints(shape, drawingPoints);
        // The anchor is computed from the resolved points, not from the built Shape, so
        // completeness is not checked here. MIDPOINT of (100,200) and (250,150) is (175,175).
        return anchorType.getAnchorPosition(shapePoints);
    }
    
    /**
     * This method gets true if a ScriptoriumPoint is contained among the points
     * of at least one ScriptoriumShape in a list.
     * @param point point under test
     * @param points all the points contained in the drawing
     * @param selectedShapes
     * @return true in case the examined point is in the set of points calculated from
     *         the shapes, if false, the point is not contained.
     */
    public static boolean belongsToSelectedShapes(
            final ScriptoriumPoint point,
            final Iterable<ScriptoriumPoint> points,
            final Iterable<ScriptoriumShape> selectedShapes) {
        
        boolean selected = false;
        for (ScriptoriumShape shape: selectedShapes) {
            // Each selected shape is expected to hold one of the kinds getShape recognises,
            // because its result is used here without a null check.
            AbstractShape<?> innerShape = shape.getShape();
            List<ScriptoriumPoint> shapePoints = getShapePoints(innerShape, points);
            // contains compares with ScriptoriumPoint's equals against the drawing's points that
            // this shape resolves to.
            if (shapePoints.contains(point)) {
                selected = true;
                // Stops at the first shape that holds the point. An empty selectedShapes gives
                // false.
                break;
            }
        }
        return selected;
    }
    
}
