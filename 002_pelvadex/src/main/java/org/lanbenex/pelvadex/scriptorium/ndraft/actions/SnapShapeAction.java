package org.lanbenex.pelvadex.scriptorium.ndraft.actions;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;

/**
 * Snap a point onto a shape.
 * <p>
 * Point p is replaced by p'. p' is on the shape and the distance from p' to the shape is minimum.
 * This recalculation is applied for each point.
 *
 */
@Deprecated
public class SnapShapeAction {

	private final ScriptoriumShape shape;

	public SnapShapeAction(final ScriptoriumShape shape) {
		this.shape = shape;
	}

	/**
	 * All the work is done by the shape's snapPoints; this class only holds the shape.
	 */
	public void apply(final Iterable<ScriptoriumPoint> points) {
		shape.snapPoints(points);
	}
}
