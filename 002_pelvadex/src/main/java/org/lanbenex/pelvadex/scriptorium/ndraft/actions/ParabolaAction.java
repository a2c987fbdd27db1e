/*
 * Records a parabola drawing step as named attributes: point ids for the vertex, a point the curve
 * passes through and the arc's start and end, plus a diameter direction and an ordinate (tangent)
 * direction, the latter given as dx/dy or as two point ids. The geometry is worked out elsewhere:
 * computeShape and getTangent build a ParabolaEquation from these attributes and the current
 * drawing points, and project snaps points onto the curve through
 * ParabolaEquation.getParabolaPoint. The int getters return ids only, so the overloads taking
 * drawingPoints resolve them to points on each call.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft.actions;

import java.awt.Shape;
import java.awt.geom.Point2D;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeAdapter;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.GeometricHelper;
import org.lanbenex.pelvadex.scriptorium.ndraft.DiameterDirectionHandler;
import org.lanbenex.pelvadex.scriptorium.ndraft.LineDirection;
import org.lanbenex.pelvadex.scriptorium.ndraft.TangentDirectionHandler;
import org.w3c.dom.Element;

public final class ParabolaAction extends AbstractAction<ParabolaAction> {

	/**
	 * Attribute names under which each value is stored and read back; a setter and its getter must
	 * share the key, so renaming one leaves values stored under the old name unread.
	 */
	private static final String VERTEX = "vertex";

	private static final String PASSING_BY_POINT = "passing_by_point";

	/**
	 * Diameter direction components, written as floats and read back as doubles.
	 */
	private static final String DIAMETER_DX = "diam_dx";
	private static final String DIAMETER_DY = "diam_dy";

	private static final String TANGENT_DX = "tang_dx";
	private static final String TANGENT_DY = "tang_dy";
	/**
	 * Ids of two points that give the ordinate direction in place of tangent dx/dy.
	 */
	private static final String TANGENT_FIRST_POINT = "tang_first_point";
	private static final String TANGENT_SECOND_POINT = "tang_second_point";

	private static final String START_POINT = "start_point";
	private static final String END_POINT = "end_point";

	// Creating
	public ParabolaAction() {
		super();
	}

	// Cloning
	public ParabolaAction(final Element el) {
		super(el);
	}

	@Override
	public String getElementName() {
		return "parabola";
	}

	@Override
	protected ParabolaAction make(final Element element) {
		return new ParabolaAction(element);
	}

	/**
	 * Only the point's id is stored, so each later computation uses that point's coordinates at
	 * the time it runs.
	 */
	public void setVertex(final ScriptoriumPoint scriptoriumPoint) {
		setIntAttribute(VERTEX, scriptoriumPoint.getId());
	}

	public void setPassingByPoint(final ScriptoriumPoint scriptoriumPoint) {
		setIntAttribute(PASSING_BY_POINT, scriptoriumPoint.getId());
	}

	public void setStartPoint(final ScriptoriumPoint scriptoriumPoint) {
		setIntAttribute(START_POINT, scriptoriumPoint.getId());
	}

	public void setEndPoint(final ScriptoriumPoint scriptoriumPoint) {
		setIntAttribute(END_POINT, scriptoriumPoint.getId());
	}

	/**
	 * @param pointReference the first point of the arbitrary tangent
	 */
	public void setTangentFirstPoint(final PointReference pointReference) {
		setIntAttribute(TANGENT_FIRST_POINT, pointReference.getId());
	}

	/**
	 * @param pointReference the second point of the arbitrary tangent
	 */
	public void setTangentSecondPoint(final PointReference pointReference) {
		setIntAttribute(TANGENT_SECOND_POINT, pointReference.getId());
	}

	public void setDiameterDirection(final LineDirection lineDirection) {
		// The LineDirection writes its attributes through a handler built on this action rather
		// than through this class's setters directly.
		lineDirection.setDirectionAttributes(new DiameterDirectionHandler(this));
	}

	public void setDiameterDirectionAttributes(final Point2D directionVector) {
		// The cast to float drops precision, so getDiameterDx later returns the float value
		// widened, not the original double.
		final float dx = (float) directionVector.getX();
		final float dy = (float) directionVector.getY();
		setDiameterDirectionAttributes(dx, dy);
	}

	private void setDiameterDirectionAttributes(final float dx, final float dy) {
		setFloatAttribute(DIAMETER_DX, dx);
		setFloatAttribute(DIAMETER_DY, dy);
	}

	public void setTangentDirection(final LineDirection lineDirection) {
		lineDirection.setDirectionAttributes(new TangentDirectionHandler(this));
	}

	public void setTangentDirectionAttributes(final Point2D directionVector) {
		final float dx = (float) directionVector.getX();
		final float dy = (float) directionVector.getY();
		setTangentDirectionAttributes(dx, dy);
	}

	private void setTangentDirectionAttributes(final float dx, final float dy) {
		setFloatAttribute(TANGENT_DX, dx);
		setFloatAttribute(TANGENT_DY, dy);
	}

	/**
	 * Only the two point ids are written; any tangent dx/dy already stored stays, and getOrdVector
	 * passes both forms to GeometricHelper.getVector.
	 */
	public void setTangentParallelDirectionAttributes(final PointReference p1, final PointReference p2) {
		setTangentFirstPoint(p1);
		setTangentSecondPoint(p2);
	}

	public int getVertex() {
		return getIntAttribute(VERTEX);
	}

	public int getPassingByPoint() {
		return getIntAttribute(PASSING_BY_POINT);
	}

	public int getStartPoint() {
		return getIntAttribute(START_POINT);
	}

	public int getEndPoint() {
		return getIntAttribute(END_POINT);
	}

	public double getDiameterDx() {
		return getDoubleAttribute(DIAMETER_DX);
	}

	public double getDiameterDy() {
		return getDoubleAttribute(DIAMETER_DY);
	}

	public double getTangentDx() {
		return getDoubleAttribute(TANGENT_DX);
	}

	public double getTangentDy() {
		return getDoubleAttribute(TANGENT_DY);
	}

	public int getTangentFirstPoint() {
		return getIntAttribute(TANGENT_FIRST_POINT);
	}

	public int getTangentSecondPoint() {
		return getIntAttribute(TANGENT_SECOND_POINT);
	}

	@Override
	public String toString() {
		// Shows the stored id strings of the vertex and passing point, not coordinates.
		return new StringBuilder().append("Parabola ").append(getStringAttribute(VERTEX)).append(" - ").append(getStringAttribute(PASSING_BY_POINT)).toString();
	}

	@Override
	public void accept(final EditionVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	protected void execute(final Iterable<ScriptoriumPoint> drawingPoints, final Iterable<ComputeAction> actions) {
	}

	@Override
	protected void project(final DraftVector projectedVector, final ScriptoriumPoint point, final Iterable<ScriptoriumPoint> drawingPoints, final Iterable<ComputeAction> actions) {
	}

	@Override
	protected void project(final Iterable<ScriptoriumPoint> projected, final Iterable<ScriptoriumPoint> drawingPoints, final Iterable<ComputeAction> actions) throws InvalidValueException {
		// A is the vertex and the diameter runs from it along (dx, dy); the ordinate vector
		// through the passing point B gives the second axis of the oblique frame.
		final double dx = getDiameterDx();
		final double dy = getDiameterDy();
		final ScriptoriumPoint vertex = getVertexPoint(drawingPoints);
		final Point2D pointA = vertex.getPoint2D();
		final DraftVector diamVector = new DraftVector(pointA, dx, dy);
		final ScriptoriumPoint passingByPoint = getPassingByPoint(drawingPoints);
		final DraftVector ordVector = getOrdVector(passingByPoint, drawingPoints);
		final double ordDx = ordVector.getDx();
		final double ordDy = ordVector.getDy();
		// C is where the diameter meets the ordinate line through B; an InvalidValueException from
		// the intersection propagates to the caller.
		final Point2D pointC = GeometricHelper.intersection(diamVector, ordVector);
		final Point2D pointB = passingByPoint.getPoint2D();
		final double dAC = pointA.distance(pointC);
		// p comes from BC² = p·AC, the parabola y'² = p·x' in the diameter/ordinate frame; e.g.
		// A=(0,0), diameter (0,1), B=(2,1), ordinate (1,0) gives C=(0,1), AC=1, BC=2 and p=4.
		final double p = Math.pow(pointB.distance(pointC), 2) / dAC;
		for (final ScriptoriumPoint point : projected) {
			final Point2D point2D = point.getPoint2D();
			final Point2D parabolaPoint = ParabolaEquation.getParabolaPoint(diamVector, ordDx, ordDy, p, point2D);
			// Each point keeps its own coordinates and only gets a snap position on the curve,
			// computed from where it currently is.
			point.setSnap(parabolaPoint);
		}
	}

	public ScriptoriumPoint getVertexPoint(final Iterable<ScriptoriumPoint> drawingPoints) {
		final int vertexRef = getVertex();
		return ShapeAdapter.getReferredItem(vertexRef, drawingPoints);
	}

	@Override
	protected Shape computeShape(final Iterable<ScriptoriumPoint> drawingPoints, final Iterable<ComputeAction> actions) {
		// A new equation is fitted on every call, so the shape follows the current positions of
		// the referenced points.
		final ParabolaEquation equation = new ParabolaEquation(this, drawingPoints);
		final Shape parabolaShape = equation.getShape();
		return parabolaShape;
	}

	public ScriptoriumPoint getPassingByPoint(final Iterable<ScriptoriumPoint> drawingPoints) {
		final int passingByPointRef = getPassingByPoint();
		return ShapeAdapter.getReferredItem(passingByPointRef, drawingPoints);
	}

	public DraftVector getOrdVector(final ScriptoriumPoint passingByPoint, final Iterable<ScriptoriumPoint> drawingPoints) {
		final double ordDx = getTangentDx();
		final double ordDy = getTangentDy();
		final int ordFirstPointId = getTangentFirstPoint();
		final int ordSecondPointId = getTangentSecondPoint();
		// Both the dx/dy form and the two point ids go to GeometricHelper.getVector, which picks
		// the direction to use.
		return GeometricHelper.getVector(passingByPoint, ordDx, ordDy, ordFirstPointId, ordSecondPointId, drawingPoints);

	}

	@Override
	protected boolean isTarget() {
		return true;
	}

	@Override
	public boolean isConicBy(final ScriptoriumPoint point) {
		final int vertex = getVertex();
		final int passingBy = getPassingByPoint();
		final int id = point.getId();
		// Only the vertex and passing point count as lying on the conic; the start and end points
		// do not.
		if (id == vertex || id == passingBy) {
			return true;
		}
		return false;
	}

	@Override
	protected DraftVector getTangent(final ScriptoriumPoint point, final Iterable<ScriptoriumPoint> drawingPoints) {
		// The tangent comes from the fitted approximate equation, rebuilt here from the current
		// points.
		final ParabolaEquation equation = new ParabolaEquation(this, drawingPoints);
		return equation.tangent(point);
	}

	@Override
	public boolean isConic() {
		// Returning true lets SnapAction.getTargetConic report a snap that targets this action as
		// a conic.
		return true;
	}
}
