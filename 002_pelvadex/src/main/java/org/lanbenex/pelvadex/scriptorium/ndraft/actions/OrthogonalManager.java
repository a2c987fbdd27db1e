/*
 * Snaps a point onto the line through (x, y) with direction (dx, dy) by orthogonal projection,
 * using the matrix of dx2, dy2 and dxy each divided by the squared length, then passes each
 * coordinate through MathUtils.round with 3. E.g. origin (0, 0), direction (1, 1), point (2, 0):
 * all three ratios are 0.5, giving (1, 1). A zero direction makes norm 0 and the ratios NaN.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft.actions;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.tools.MathUtils;

class OrthogonalManager implements DraftProjectionManager {

    @Override
    public void execute(DraftVector vector, ScriptoriumPoint point,
                        Iterable<ScriptoriumPoint> drawingPoints,
                        final Iterable<ComputeAction> drawingActions) {
        double x = vector.getX();
        double y = vector.getY();
        double dx = vector.getDx();
        double dy = vector.getDy();
        double dx2 = dx * dx;
        double dy2 = dy * dy;
        double dxy = dx * dy;
        double norm = dx2 + dy2;
        double xx = dx2 / norm;
        double yy = dy2 / norm;
        double xy = dxy / norm;
        double xp = point.getX() - x, yp = point.getY() - y;
        double xt = MathUtils.round(xx * xp + xy * yp + x, 3);
        double yt = MathUtils.round(xy * xp + yy * yp + y, 3);
        point.setSnap(xt, yt);
    }

    @Override
    public String toString() {
        return "ORTHOGONAL".toLowerCase();
    }

}
