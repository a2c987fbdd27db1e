/*
 * Places a label anchor halfway between the first two points, so (100,400) and (200,500) give
 * (150,450). A single point anchors at its own Point2D, points after the second are ignored, and
 * an empty list throws on get(0).
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.Point2D;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

class MidpointManager implements AnchorTypeManager
{
	@Override
	public Point2D getAnchorPosition( List<ScriptoriumPoint> points )
	{
		Point2D anchor;

		ScriptoriumPoint first = points.get( 0 );
		Point2D firstP = first.getPoint2D();
		if( points.size() > 1 )
		{
			ScriptoriumPoint second = points.get( 1 );
			Point2D secondP = second.getPoint2D();
			double x = ( firstP.getX() + secondP.getX() ) / 2;
			double y = ( firstP.getY() + secondP.getY() ) / 2;
			anchor = new Point2D.Double( x, y );
		}
		else
		{
			anchor = firstP;
		}

		return anchor;
	}
}
