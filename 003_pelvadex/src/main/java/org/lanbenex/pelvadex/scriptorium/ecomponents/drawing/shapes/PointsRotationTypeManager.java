/*
 * Shared angle helper: the line from points2D[0] to points2D[secondIndex] gives atan(−dy / dx),
 * which lies within (−π/2, π/2). A vertical pair, including two equal points, gives π/2, and fewer
 * than two points give 0.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.Point2D;

abstract class PointsRotationTypeManager implements LabelRotationTypeManager
{

	public double getLabelRotation( final int length, Point2D[] points2D, int secondIndex )
	{
		double direction;
		if( length > 1 )
		{
			Point2D first = points2D[ 0 ];
			Point2D second = points2D[ secondIndex ];

			final double deltaX = second.getX() - first.getX();
			final double deltaY = second.getY() - first.getY();
			
			if( deltaX == 0 )
			{
				direction = Math.PI / 2;
			}
			else
			{
				final double tangent = - deltaY  / deltaX;
				direction = Math.atan( tangent );
			}
		}
		else
		{
			direction = 0;
		}
		return direction;
	}

}
