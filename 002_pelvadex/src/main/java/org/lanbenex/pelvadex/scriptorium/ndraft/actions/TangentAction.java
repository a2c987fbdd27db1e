/*
 * Builds the line tangent to a curve at a fixed point, storing four ids as attributes: the fixed
 * point, the curve action, and a start and an end point. getVector resolves the point among the
 * drawing points and the curve among the drawing actions, then asks the curve for its tangent
 * there. computeShape projects the start and end points onto that tangent with
 * GeometricHelper.nearestPoint and draws the segment between the projections. All four setters
 * must have stored valid ids before computeShape can resolve them.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft.actions;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeAdapter;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.GeometricHelper;
import org.w3c.dom.Element;

public final class TangentAction
        extends
        AbstractStraightLineAction<TangentAction> {


    private static final String FIXED_POINT = "fixed_point";
    
    private static final String CURVE = "curve";
    
    private static final String START_POINT = "start_point";
    
    private static final String END_POINT = "end_point";

    public TangentAction() {
        super();
    }

    public TangentAction(final Element element) {
        super(element);
    }

    @Override
    public String getElementName() {
        return "tangent";
    }

    @Override
    protected TangentAction make(final Element element) {
        return new TangentAction(element);
    }

    
    public void setFixedPoint(final ScriptoriumPoint fixedPoint) {
        this.setIntAttribute(FIXED_POINT, fixedPoint.getId());
    }
    
    /**
     * The curve is stored as an action id and resolved against drawingActions, not drawingPoints.
     */
    public void setCurve(final ComputeAction curve) {
        this.setIntAttribute(CURVE, curve.getId());
    }
    
    public void setStartPoint(final ScriptoriumPoint startPoint) {
        this.setIntAttribute(START_POINT, startPoint.getId());
    }
    
    public void setEndPoint(final ScriptoriumPoint endPoint) {
        this.setIntAttribute(END_POINT, endPoint.getId());
    }
    
    /**
     * Only a missing curve is checked here. If the curve reference matches no action,
     * InvalidValueException is thrown; the fixed point goes to getTangent as found.
     */
    @Override
    protected DraftVector getVector(final Iterable<ScriptoriumPoint> drawingPoints,
            final Iterable<ComputeAction> drawingActions) throws InvalidValueException {
        final ScriptoriumPoint point = getFixedPoint(drawingPoints);
        final ComputeAction conicAction = getCurve(drawingActions);
        if (conicAction == null) {
            throw new InvalidValueException("the point does not belongs to a conic");
        }
        return conicAction.getTangent(point, drawingPoints);
    }


    public int getCurveReference() {
        return this.getIntAttribute(CURVE);
    }
    
    public ComputeAction getCurve(final Iterable<ComputeAction> drawingActions) {
        final int curveReference = getCurveReference();
        return ShapeAdapter.getReferredAction(curveReference, drawingActions);
    }
    

    
    /**
     * The segment's ends are the start and end points projected onto the tangent, so the drawn
     * segment lies on the tangent even when those points do not. Example: a horizontal tangent y =
     * 0 with start (1, 3) and end (4, -2) gives a segment from (1, 0) to (4, 0).
     */
    @Override
    public Shape computeShape(final Iterable<ScriptoriumPoint> drawingPoints,
            final Iterable<ComputeAction> drawingActions) {
        final GeneralPath line = new GeneralPath();
        final ScriptoriumPoint startPoint = getStartPoint(drawingPoints);
        final ScriptoriumPoint endPoint = getEndPoint(drawingPoints);
        final DraftVector vector;
        // computeShape declares no checked exception here. An InvalidValueException from getVector
        // is therefore rethrown unchecked, and a missing curve reaches the caller as a
        // RuntimeException.
        try {
            vector = getVector(drawingPoints, drawingActions);
        } catch (final InvalidValueException exc) {
            throw new RuntimeException(exc);
        }
        final Point2D first = GeometricHelper.nearestPoint(vector, startPoint);
        final Point2D last = GeometricHelper.nearestPoint(vector, endPoint);
        // moveTo must come before lineTo so the path starts at the projected start point and runs
        // toward the projected end point.
        line.moveTo(first.getX(), first.getY());
        line.lineTo(last.getX(), last.getY());
        return line;
    }
    
    public int getFixedPointReference() {
        return this.getIntAttribute(FIXED_POINT);
    }
    
    public int getStartPointReference() {
        return this.getIntAttribute(START_POINT);
    }
    
    public int getEndPointReference() {
        return this.getIntAttribute(END_POINT);
    }
    
    /**
     * The three point getters share one pattern: read the stored id, then look it up among
     * drawingPoints through ShapeAdapter.getReferredItem.
     */
    public ScriptoriumPoint getFixedPoint(final Iterable<ScriptoriumPoint> drawingPoints) {
        final int pointReference = getFixedPointReference();
        return ShapeAdapter.getReferredItem(pointReference, drawingPoints);
    }
    
    public ScriptoriumPoint getStartPoint(final Iterable<ScriptoriumPoint> drawingPoints) {
        final int pointReference = getStartPointReference();
        return ShapeAdapter.getReferredItem(pointReference, drawingPoints);
    }
    
    public ScriptoriumPoint getEndPoint(final Iterable<ScriptoriumPoint> drawingPoints) {
        final int pointReference = getEndPointReference();
        return ShapeAdapter.getReferredItem(pointReference, drawingPoints);
    }

    /**
     * Shows only the fixed point's id; the curve, start and end ids are left out.
     */
    @Override
    public String toString() {
        return new StringBuilder("tangent ").
            append(getFixedPointReference()).toString();
    }

    @Override
    public void accept(final EditionVisitor visitor) {
        visitor.visit(this);

    }

}
