/*
 * Stores a straight line through a fixed point in the action's element attributes, as a fixed
 * point id plus a direction. The direction is either a constant vector (dx, dy) or a pair of point
 * ids. setLineDirection passes this object to a LineDirection, which calls back one of the two
 * DirectionHandler setters to write the matching attributes. getVector reads the attributes back
 * and resolves the fixed point among the drawing points by id. It then hands the point, the
 * components and the raw ids to GeometricHelper to build the line vector.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft.actions;

import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeAdapter;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.GeometricHelper;
import org.lanbenex.pelvadex.scriptorium.ndraft.DirectionHandler;
import org.lanbenex.pelvadex.scriptorium.ndraft.LineDirection;
import org.w3c.dom.Element;

/**
 * Trace une droite passant par un point fixe et suivant une direction.
 */
public final class StraightLineDirectionAction
        extends
        AbstractStraightLineAction<StraightLineDirectionAction>
        implements DirectionHandler {

    
    /**
     * Attribute keys shared by the setters and getters below. Changing one means elements written
     * under the old key are no longer read back.
     */
    private static final String DY = "dy";
    
    private static final String DX = "dx";
    
    private static final String FIXED_POINT = "fixed_point";
    
    private static final String FIRST_POINT = "first_point";
    
    private static final String SECOND_POINT = "second_point";

    public StraightLineDirectionAction() {
        super();
    }

    public StraightLineDirectionAction(final Element element) {
        super(element);
    }

    @Override
    public String getElementName() {
        return "straight_line_dir";
    }

    @Override
    protected StraightLineDirectionAction make(final Element element) {
        return new StraightLineDirectionAction(element);
    }
    
    /**
     * The line never inspects the direction type itself; lineDirection chooses whether
     * setFixedDirectionAttributes or setParallelDirectionAttributes is called on this object.
     */
    public void setLineDirection(final LineDirection lineDirection) {
        lineDirection.setDirectionAttributes(this);
    }
    
    /**
     * A constant direction is narrowed to float before storage, and ids of 0 are passed so no
     * point attribute is written.
     */
    @Override
    public void setFixedDirectionAttributes(final Point2D directionVector) {
        final float dx = (float) directionVector.getX();
        final float dy = (float) directionVector.getY();
        this.setDirectionAttributes(dx, dy, 0, 0);
    }

    /**
     * A direction taken from two points stores dx and dy as 0 and keeps only the point ids.
     */
    @Override
    public void setParallelDirectionAttributes(
            final PointReference firstPoint, final PointReference secondPoint) {
        final int firstPointId = firstPoint.getId();
        final int secondPointId = secondPoint.getId();
        this.setDirectionAttributes(0f, 0f, firstPointId, secondPointId);

    }

    /**
     * dx and dy are written on every call, but an id is written only when it is positive. An id of
     * 0 or less leaves any earlier FIRST_POINT or SECOND_POINT value in place.
     */
    private void setDirectionAttributes(final float dx, final float dy,
            final int firstPointId, final int secondPointId) {
        this.setFloatAttribute(DX, dx);
        this.setFloatAttribute(DY, dy);
        if (firstPointId > 0)
            this.setIntAttribute(FIRST_POINT, firstPointId);
        if (secondPointId > 0)
            this.setIntAttribute(SECOND_POINT, secondPointId);

    }

    public void setFixedPoint(final ScriptoriumPoint fixedPoint) {
        this.setIntAttribute(FIXED_POINT, fixedPoint.getId());
    }
    
    /**
     * Only the fixed point is resolved here. The first and second ids go on as plain ints with
     * drawingPoints, so GeometricHelper does that lookup itself.
     */
    @Override
    protected DraftVector getVector(
            final Iterable<ScriptoriumPoint> drawingPoints,
            final Iterable<ComputeAction> drawingActions) {
        final int fixedPointId = getFixedPoint();
        final double dx = getDx();
        final double dy = getDy();
        final int firstPointId = getFirstPoint();
        final int secondPointId = getSecondPoint();
        final ScriptoriumPoint fixedPoint = ShapeAdapter.getReferredItem(fixedPointId,
                drawingPoints);
        return GeometricHelper.getVector(fixedPoint, dx, dy, firstPointId, secondPointId,
                drawingPoints);
    }
    
    @Override
    public int getFirstPoint() {
        return this.getIntAttribute(FIRST_POINT);
    }

    @Override
    public int getSecondPoint() {
        return this.getIntAttribute(SECOND_POINT);
    }

    @Override
    public double getDx() {
        return this.getDoubleAttribute(DX);
    }

    @Override
    public double getDy() {
        return this.getDoubleAttribute(DY);
    }

    public int getFixedPoint() {
        return this.getIntAttribute(FIXED_POINT);
    }

    /**
     * Reports just the fixed point as a reference, as a one-element list; the first and second
     * point ids are not included.
     */
    @Override
    public List<Integer> getFixedPointReferences() {
        return Arrays.asList(this.getFixedPoint());
    }
    
    /**
     * Prints the fixed point's id, not its coordinates, followed by the stored direction
     * components.
     */
    @Override
    public String toString() {
        return new StringBuilder("Straight line ").append(this.getFixedPoint())
                .append(" - dx: ").append(this.getDx()).append(" - dy: ")
                .append(this.getDy()).toString();
    }

    @Override
    public void accept(final EditionVisitor visitor) {
        visitor.visit(this);

    }

}
