/*
 * Each constant holds one AnchorTypeManager strategy, and getAnchorPosition forwards the shape's
 * point list to it, so adding an anchor kind means adding a constant with its manager.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.Point2D;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

public enum LabelAnchorType
{
	UPPERRIGHT( new UpperRightManager() ), MIDPOINT( new MidpointManager() ), ABSOLUTE( new AbsoluteManager() );

	private AnchorTypeManager manager;

	LabelAnchorType( AnchorTypeManager manager )
	{
		this.manager = manager;
	}

	public Point2D getAnchorPosition( List<ScriptoriumPoint> points )
	{
		return manager.getAnchorPosition( points );
	}
}
