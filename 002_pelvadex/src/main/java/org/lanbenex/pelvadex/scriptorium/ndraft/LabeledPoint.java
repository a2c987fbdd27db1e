package org.lanbenex.pelvadex.scriptorium.ndraft;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

/**
 * This wrapper is used in order to associate a custom
 * label to the given point
 */
public interface LabeledPoint {
	
	/**
	 * Returns the {@link ScriptoriumPoint} wrapped
	 * @return
	 */
	public ScriptoriumPoint getPoint();

}
