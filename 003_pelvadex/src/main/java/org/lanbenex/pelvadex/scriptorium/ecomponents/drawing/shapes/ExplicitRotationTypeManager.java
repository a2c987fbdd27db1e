/*
 * Ignores the points and turns the given degrees into radians with the sign flipped, so 30 gives
 * −π/6.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.Point2D;

class ExplicitRotationTypeManager implements LabelRotationTypeManager
{
	@Override
	public double getLabelRotation( Point2D[] points2D, double degrees )
	{
		final double direction = -Math.toRadians( degrees );
		return direction;
	}
}
