/*
 * Label angle from the first two points; index 1 is read only when the base class sees at least
 * two points.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.Point2D;

class FirstAndSecondRotationTypeManager extends PointsRotationTypeManager
{

	@Override
	public double getLabelRotation( final Point2D[] points2D, final double degrees )
	{
		final int length = points2D.length;
		final double direction = getLabelRotation( length, points2D, 1 );
		return direction;
	}

}
