/*
 * Strategy contract that computes a label anchor position from a list of points.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.Point2D;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

interface AnchorTypeManager {
	Point2D getAnchorPosition(List<ScriptoriumPoint> points);
}
