/*
 * Projects a point horizontally onto the line given by a DraftVector: y is kept, and x moves to
 * where the line crosses that height.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft.actions;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.tools.MathUtils;

class HorizontalManager implements DraftProjectionManager {

	@Override
	public void execute(final DraftVector vector,
			final ScriptoriumPoint point,
			Iterable<ScriptoriumPoint> drawingPoints,
			Iterable<ComputeAction> drawingActions)
			throws InvalidValueException {
		double x = vector.getX();
		double y = vector.getY();
		double dx = vector.getDx();
		double dy = vector.getDy();
		// A horizontal line never crosses another height, and k would divide by zero.
		if (dy == 0) {
			throw new InvalidValueException(
					"horizontal projection is impossible");
		}
		double k = dx / dy;
		double yp = point.getY();
		// x = x0 + (yp − y0)·dx/dy, rounded to 3 decimals. For a line through (0,0) with direction
		// (1,2) and yp = 4, this gives 2.
		double xt = MathUtils.round(x + (yp - y) * k, 3);
		point.setSnap(xt, yp);
	}

	@Override
	public String toString() {
		// Matches the registry key, lower-cased.
		return DraftProjection.HORIZONTAL.toLowerCase();
	}

}
