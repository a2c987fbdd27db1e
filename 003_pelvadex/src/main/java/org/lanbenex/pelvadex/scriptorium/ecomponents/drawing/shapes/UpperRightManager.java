package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.Point2D;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

/**
 * The anchor is the upper right corner of the box around the points: the greatest x and the
 * greatest y.
 */
class UpperRightManager implements AnchorTypeManager {
	@Override
	public Point2D getAnchorPosition(List<ScriptoriumPoint> points) {
		double x = Double.NEGATIVE_INFINITY;
		double y = Double.NEGATIVE_INFINITY;
		for (ScriptoriumPoint point : points) {
			Point2D pointP = point.getPoint2D();
			x = Math.max(x, pointP.getX());
			y = Math.max(y, pointP.getY());
		}
		return new Point2D.Double(x, y);
	}
}
