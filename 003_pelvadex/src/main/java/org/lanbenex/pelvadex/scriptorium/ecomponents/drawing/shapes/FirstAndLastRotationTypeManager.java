/*
 * Label angle from the line through the first and last points; with fewer than two points the base
 * class returns 0 without indexing.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.Point2D;

class FirstAndLastRotationTypeManager extends PointsRotationTypeManager
{
	@Override
	public double getLabelRotation( final Point2D[] points2D, final double degrees )
	{
		final int length = points2D.length;
		final double direction = getLabelRotation( length, points2D, length - 1 );
		return direction;
	}

}
