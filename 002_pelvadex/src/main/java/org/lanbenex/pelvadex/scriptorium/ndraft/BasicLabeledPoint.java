/*
 * Immutable pairing of a drawing point with a caption. toString gives "point - label", which
 * AbstractButtonHandler.create uses as the button text.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

public class BasicLabeledPoint
implements LabeledPoint
{
	private final ScriptoriumPoint point;
	private final String label;
	
	public BasicLabeledPoint(
		ScriptoriumPoint point,
		String label)
	{
		super();
		this.point = point;
		this.label = label;
	}
	
	public ScriptoriumPoint getPoint()
	{
		return point;
	}
	
	public String toString()
	{
		return point.toString() + " - " + label;
	}
	
}
