/*
 * Records that a set of points should be snapped onto another action's result, storing that
 * action's id. execute resolves the referenced points, finds the target among the actions and asks
 * it to project them; the snap has no shape, tangent or conic of its own. getTargetConic tells a
 * caller which conic, if any, a given point was snapped onto.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft.actions;

import java.awt.Shape;
import java.util.List;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeAdapter;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public final class SnapAction extends AbstractAction<SnapAction> {

	private static final String TARGET = "target";

	// Creating
	public SnapAction() {
		super();
	}

	// Cloning
	public SnapAction(final Element el) {
		super(el);
	}

	@Override
	public String getElementName() {
		return "snap";
	}

	@Override
	protected SnapAction make(final Element element) {
		return new SnapAction(element);
	}

	public void setTarget(final ComputeAction computeAction) {
		// Only the target's id is kept; it is matched against getId of the actions passed to
		// execute.
		setIntAttribute(TARGET, computeAction.getId());
	}

	public int getTarget() {
		return getIntAttribute(TARGET);
	}

	@Override
	public String toString() {
		return new StringBuilder().append("Snap ").append(getStringAttribute(TARGET)).toString();
	}

	@Override
	public void accept(final EditionVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	protected void execute(final Iterable<ScriptoriumPoint> drawingPoints, final Iterable<ComputeAction> actions) throws InvalidValueException {
		final List<PointReference> pointReferences = getPointReferences();
		final List<ScriptoriumPoint> points = ShapeAdapter.getReferredPoints(pointReferences, drawingPoints);
		final ComputeAction target = getTargetAction(actions);
		// With no action carrying the stored id, execute does nothing and the points are left
		// unsnapped.
		if (target != null) {
			target.project(points, drawingPoints, actions);
		}
	}

	private ComputeAction getTargetAction(final Iterable<ComputeAction> actions) {
		final int targetRef = getTarget();
		ComputeAction target = null;
		// The first action whose id matches wins; null when none matches.
		for (final ComputeAction action : actions) {
			if (action.getId() == targetRef) {
				target = action;
				break;
			}
		}
		return target;
	}

	@Override
	protected void project(final DraftVector projectedVector, final ScriptoriumPoint point, final Iterable<ScriptoriumPoint> drawingPoints, final Iterable<ComputeAction> actions) {
	}

	@Override
	protected Shape computeShape(final Iterable<ScriptoriumPoint> drawingPoints, final Iterable<ComputeAction> actions) {
		return null;
	}

	@Override
	public boolean isConicBy(final ScriptoriumPoint point) {
		return false;
	}

	@Override
	protected DraftVector getTangent(final ScriptoriumPoint point, final Iterable<ScriptoriumPoint> drawingPoints) {
		return null;
	}

	@Override
	public ComputeAction getTargetConic(final ScriptoriumPoint point, final Iterable<ComputeAction> actions) {
		final int id = point.getId();
		final List<PointReference> points = getPointReferences();
		ComputeAction target = null;
		// The target is looked up only if the point is one of this snap's references.
		for (final PointReference pointReference : points) {
			if (id == pointReference.getId()) {
				target = getTargetAction(actions);
				break;
			}
		}
		ComputeAction targetConic = null;
		if (target != null) {
			final AbstractAction<?> targetAction = target.getAction();
			// A target that is found but not a conic still yields null.
			if (targetAction.isConic()) {
				targetConic = target;
			}
		}
		return targetConic;
	}

	@Override
	public boolean isConic() {
		return false;
	}
}
