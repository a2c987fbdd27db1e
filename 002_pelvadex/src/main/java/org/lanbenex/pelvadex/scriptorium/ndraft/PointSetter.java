package org.lanbenex.pelvadex.scriptorium.ndraft;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

/**
 * The interface for point setting
 */
public interface PointSetter {

	/**
	 * Receives the point chosen by the user.
	 */
	public void setPoint(ScriptoriumPoint point);
}
