/*
 * Label-anchor strategy that disregards the points it is given and returns a new point at the
 * origin, (0,0), on every call.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.Point2D;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

class AbsoluteManager implements AnchorTypeManager {
	@Override
	public Point2D getAnchorPosition(List<ScriptoriumPoint> points) {
		Point2D anchorP = new Point2D.Double(0.0,0.0);
		return anchorP;
	}
}
