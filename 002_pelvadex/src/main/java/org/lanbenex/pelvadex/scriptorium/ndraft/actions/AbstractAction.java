/*
 * Base for drawing actions that are stored as components and recompute drawing points. Subclasses
 * supply execute, project, computeShape, the tangent and the conic tests. This class keeps the
 * references: action points and shape references are added as children, and fixed points are kept
 * as one attribute of space-separated point ids. That attribute is either parsed back into ids or
 * resolved against the drawing's points. The default project variants either throw or do nothing,
 * and isTarget and getTargetConic give negative defaults that subclasses may override.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft.actions;

import java.awt.Shape;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentIdentifier;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.IdentifiedComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.AbstractBasicShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeAdapter;
import org.w3c.dom.Element;

public abstract class AbstractAction<T extends EditionComponent<T>> extends
		AbstractBasicShape<T> {

	/**
	 * Attribute name under which the space-separated ids of the fixed points are stored.
	 */
	private static final String FIXED_POINTS = "fixed_points";

	protected abstract void execute(
			Iterable<ScriptoriumPoint> drawingPoints,
			Iterable<ComputeAction> drawingActions)
			throws InvalidValueException;

	protected abstract void project(DraftVector vector,
			ScriptoriumPoint point, Iterable<ScriptoriumPoint> drawingPoints,
			Iterable<ComputeAction> drawingActions)
			throws InvalidValueException;

	protected abstract Shape computeShape(
			Iterable<ScriptoriumPoint> drawingPoints,
			Iterable<ComputeAction> drawingActions);

	public abstract boolean isConicBy(ScriptoriumPoint point);

	protected abstract boolean isConic();

	protected abstract DraftVector getTangent(ScriptoriumPoint point,
			Iterable<ScriptoriumPoint> drawingPoints);

	public AbstractAction() {
		super();
	}

	public AbstractAction(Element element) {
		super(element);
	}

	public AbstractAction(ComputeAction action) {
		super(action);
	}

	@Override
	protected boolean canAddPoint() {
		return true;
	}

	public void setActionPoints(List<ActionPoint> points) {
		for (ActionPoint point : points)
			addChild(point);
	}

	public void setFixedPoints(List<ScriptoriumPoint> fixedPoints) {
		// Ids are joined with single spaces and no leading separator, e.g. points with ids 3 and 7
		// give "3 7"; an empty list stores no ids.
		String pointsString = "";
		for (ScriptoriumPoint point : fixedPoints) {
			pointsString += (pointsString.isEmpty() ? "" : " ") + point.getId();
		}
		setStringAttribute(FIXED_POINTS, pointsString);
	}

	public String getFixedPointsAttribute() {
		return getStringAttribute(FIXED_POINTS);
	}

	/**
	 * Parses the attribute back into ids in stored order, e.g. "3 7" gives [3, 7]; a non-numeric
	 * token makes Integer.valueOf throw NumberFormatException.
	 */
	public List<Integer> getFixedPointReferences() {
		List<Integer> fixedPoints = new ArrayList<Integer>();
		String fixedPointsAttribute = getFixedPointsAttribute();
		// Needed because splitting an empty string yields one empty token, which would fail to
		// parse.
		if (!fixedPointsAttribute.isEmpty()) {
			for (String idStr : fixedPointsAttribute.split(" ")) {
				Integer id = Integer.valueOf(idStr);
				fixedPoints.add(id);
			}
			return fixedPoints;
		} else
			return fixedPoints;
	}

	/**
	 * Same parsing as getFixedPointReferences, but each id is resolved with
	 * ShapeAdapter.getReferredItem against the given drawing points, keeping attribute order.
	 */
	public List<ScriptoriumPoint> getFixedPoints(
			Iterable<ScriptoriumPoint> drawingPoints) {
		List<ScriptoriumPoint> fixedPoints = new ArrayList<ScriptoriumPoint>();
		String fixedPointsAttribute = getFixedPointsAttribute();
		if (!fixedPointsAttribute.isEmpty()) {
			for (String idStr : fixedPointsAttribute.split(" ")) {
				int id = Integer.parseInt(idStr);
				ScriptoriumPoint point = ShapeAdapter.getReferredItem(id,
						drawingPoints);
				fixedPoints.add(point);
			}
			return fixedPoints;
		} else
			return fixedPoints;
	}

	/**
	 * The shape's reference component becomes the child, not the shape itself.
	 */
	public void addShape(ScriptoriumShape shape) {
		IdentifiedComponent<?> reference = shape.getReference();
		addChild(reference);
	}

	/**
	 * @return returns true if the action fix point.
	 */
	public boolean isFixing(ComponentIdentifier point) {
		boolean fixed = false;
		List<ActionPoint> actionPoints = getActionPoints();
		Iterator<ActionPoint> iterator = actionPoints.iterator();
		while (!fixed && iterator.hasNext()) {
			ActionPoint actionPoint = iterator.next();
			fixed = actionPoint.getId() == point.getId();
		}
		return fixed;
	}

	/**
	 * True when any action point's projection key, read uppercased, equals the given action's key
	 * as text, i.e. that point is projected through the action.
	 */
	public boolean isReferenced(ComputeAction action) {
		boolean referenced = false;

		String actionKey = action.getKey().toString();

		List<ActionPoint> actionPoints = getActionPoints();
		Iterator<ActionPoint> iterator = actionPoints.iterator();
		while (!referenced && iterator.hasNext()) {
			ActionPoint actionPoint = iterator.next();
			String projectionKey = actionPoint.getProjectionKey();
			referenced = actionKey.equals(projectionKey);
		}
		return referenced;
	}

	/**
	 * Default for actions that cannot act as the second line of an intersection: it always throws.
	 * Straight-line actions override it.
	 */
	protected void project(ScriptoriumPoint point,
			AbstractStraightLineAction<?> straightLineAction,
			Iterable<ScriptoriumPoint> drawingPoints,
			Iterable<ComputeAction> drawingActions)
			throws InvalidValueException {
		throw new InvalidValueException("impossible to snap");
	}

	/**
	 * Default no-op for projecting a group of points; straight-line actions override it to project
	 * each one.
	 */
	protected void project(Iterable<ScriptoriumPoint> points,
			Iterable<ScriptoriumPoint> drawingPoints,
			Iterable<ComputeAction> drawingActions)
			throws InvalidValueException {
	}

	protected boolean isTarget() {
		return false;
	}

	/**
	 * Default gives no target conic: it returns null whatever the point and actions.
	 */
	public ComputeAction getTargetConic(ScriptoriumPoint point,
			Iterable<ComputeAction> actions) {
		return null;
	}
}
