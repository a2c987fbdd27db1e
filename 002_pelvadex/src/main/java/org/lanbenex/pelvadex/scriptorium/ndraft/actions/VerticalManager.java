/*
 * Projects a point vertically onto a line by keeping its x and computing the line's y at that x.
 * The result is rounded to three decimals and set as the point's snap position.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft.actions;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.tools.MathUtils;

class VerticalManager 
        implements DraftProjectionManager {
    
    @Override
    public void execute(final DraftVector vector, final ScriptoriumPoint point,
            final Iterable<ScriptoriumPoint> drawingPoints,
            final Iterable<ComputeAction> drawingActions)
            throws InvalidValueException {
        final double x = vector.getX();
        final double y = vector.getY();
        final double dx = vector.getDx();
        final double dy = vector.getDy();
        // A direction with dx equal to 0 is itself vertical, so the slope dy/dx has no value and
        // no single crossing point exists.
        if (dx == 0) {
            throw new InvalidValueException(
                    "vertical projection is impossible"
                    );
        }
        final double k = dy / dx;
        final double xp = point.getX();
        // Example: a line through (1, 2) with dx 2 and dy 1 gives k = 0.5; for xp = 5, yt = 2 +
        // 0.5 × 4 = 4.0.
        final double yt = MathUtils.round(y + k * (xp - x), 3);
        point.setSnap(xp, yt);
    }
    
    @Override
    public String toString() {
        return "VERTICAL".toLowerCase();
    }

}
