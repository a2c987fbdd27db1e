/*
 * Represents a hyperbola step of a drawing whose settings live in attributes read and written
 * through inherited helpers: branch count, asymptote flag, and start and end points stored by id.
 * It implements HyperbolaDefinition by resolving those ids, and the inherited vertex, center and
 * passing-by references, against the current drawing points. Every geometric task (projection,
 * shape, tangent) goes to a HyperbolaEquation built anew for that call, so results follow the
 * points' present positions.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft.actions;

import java.awt.Shape;
import java.awt.geom.Point2D;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeAdapter;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public final class HyperbolaAction 
        extends AbstractConicAction<HyperbolaAction>
        implements HyperbolaDefinition {
    
    /**
     * Read by HyperbolaEquation: a value above 1 also draws the opposite branch, and exactly 4
     * adds the conjugate hyperbola as well.
     */
    private static final String NUM_BRANCHES = "num_branches";
    
    private static final String ASYMPTOTES = "asymptotes";
    
    private final static String START_POINT = "start_point";
    
    private final static String END_POINT = "end_point";
    
    public HyperbolaAction() {
    }
    
    public HyperbolaAction(final Element element) {
        super(element);
    }

    public void setNumBranches(int numBranches) {
        this.setIntAttribute(NUM_BRANCHES, numBranches);
    }
    
    public void setAsymptotes(boolean asymptotes) {
        this.setBooleanAttribute(ASYMPTOTES, asymptotes);
    }
    
    @Override
    public int getNumBranches() {
        return this.getIntAttribute(NUM_BRANCHES);
    }
    
    public boolean hasAsymptotes() {
        return this.getBooleanAttribute(ASYMPTOTES, true);
    }

    /**
     * Only the point's id is kept, so the point must still be among the drawing points when
     * getStartPoint(Iterable) resolves it later; passing null throws at getId.
     */
    public void setStartPoint(ScriptoriumPoint point) {
        this.setIntAttribute(START_POINT, point.getId());
    }

    public void setEndPoint(ScriptoriumPoint point) {
        this.setIntAttribute(END_POINT, point.getId());
    }

    public int getStartPoint() {
        return this.getIntAttribute(START_POINT);
    }

    public int getEndPoint() {
        return this.getIntAttribute(END_POINT);
    }

    @Override
    public String getElementName() {
        return "hyperbola";
    }

    @Override
    protected HyperbolaAction make(Element element) {
        return new HyperbolaAction(element);
    }
    
    @Override
    public String toString() {
        return new StringBuilder("Hyperbola ")
                .append(this.getVertex1())
                .append(" - ").append(this.getVertex2())
                .append(" - ").append(this.getPassingBy())
                .toString();
    }

    @Override
    public void accept(EditionVisitor visitor) {
        visitor.visit(this);
    }
    
    /**
     * Resolves the stored id against the given points through ShapeAdapter; getStart2D calls
     * getPoint2D on the result without checking it.
     */
    public ScriptoriumPoint getStartPoint(
            final Iterable<ScriptoriumPoint> drawingPoints) {
        return ShapeAdapter.getReferredItem(this.getStartPoint(), drawingPoints);
    }
    
    public ScriptoriumPoint getEndPoint(
            final Iterable<ScriptoriumPoint> drawingPoints) {
        return ShapeAdapter.getReferredItem(this.getEndPoint(), drawingPoints);
    }

    /**
     * Builds the equation once and snaps every point in points onto the hyperbola defined by
     * drawingPoints.
     */
    @Override
    protected void project(Iterable<ScriptoriumPoint> points,
            Iterable<ScriptoriumPoint> drawingPoints,
            Iterable<ComputeAction> drawingActions) {
        HyperbolaEquation equation = new HyperbolaEquation(this, drawingPoints);
        for (ScriptoriumPoint point : points) {
            equation.snap(point);
        }
    }

    /**
     * The asymptote flag is read here and passed on, so HyperbolaEquation adds an asymptote ray to
     * each half-branch only when it is set.
     */
    @Override
    protected Shape computeShape(Iterable<ScriptoriumPoint> drawingPoints,
            Iterable<ComputeAction> drawingActions) {
        HyperbolaEquation equation = new HyperbolaEquation(this, drawingPoints);
        boolean asymptotes = this.hasAsymptotes();
        return equation.getShape(drawingPoints, asymptotes);
    }

    @Override
    protected boolean isTarget() {
        return true;
    }

    /**
     * The tangent comes from the fitted conic equation at the point's current coordinates; the
     * point is not snapped first.
     */
    @Override
    protected DraftVector getTangent(ScriptoriumPoint point, 
            final Iterable<ScriptoriumPoint> drawingPoints) {
        final HyperbolaEquation equation = new HyperbolaEquation(this, drawingPoints);
        return equation.tangent(point);
    }
    
    /**
     * HyperbolaEquation uses this to decide whether vertex2 is read from its stored point or
     * derived by mirroring vertex1 about the center.
     */
    @Override
    public boolean hasFixedPoints() {
        return !this.getFixedPointsAttribute().isEmpty();
    }

    /**
     * Unlike the other 2D getters, a missing center yields null; when there are no fixed points,
     * HyperbolaEquation then takes the midpoint of the two vertices as the center.
     */
    @Override
    public Point2D getCenter2D(final Iterable<ScriptoriumPoint> drawingPoints) {
        final ScriptoriumPoint centerPoint = this.getCenterPoint(drawingPoints);
        return centerPoint == null ? null : centerPoint.getPoint2D();
    }

    /**
     * The vertex, passing-by, start and end getters call getPoint2D without a null check, so each
     * referenced point must resolve among drawingPoints.
     */
    @Override
    public Point2D getVertex12D(Iterable<ScriptoriumPoint> drawingPoints) {
        return this.getVertex1Point(drawingPoints).getPoint2D();
    }

    @Override
    public Point2D getVertex22D(Iterable<ScriptoriumPoint> drawingPoints) {
        return this.getVertex2Point(drawingPoints).getPoint2D();
    }

    @Override
    public Point2D getPassingBy2D(Iterable<ScriptoriumPoint> drawingPoints) {
        return this.getPassingByPoint(drawingPoints).getPoint2D();
    }

    @Override
    public Point2D getStart2D(Iterable<ScriptoriumPoint> drawingPoints) {
        return this.getStartPoint(drawingPoints).getPoint2D();
    }

    @Override
    public Point2D getEnd2D(Iterable<ScriptoriumPoint> drawingPoints) {
        return this.getEndPoint(drawingPoints).getPoint2D();
    }

}
