/*
 * Enum of label rotation strategies: each constant wraps one manager and forwards the points and
 * the degrees to it; only EXPLICIT uses the degrees, while the other two read the points.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.Point2D;

public enum LabelRotationType
{
	EXPLICIT( new ExplicitRotationTypeManager() ), 
	FIRST_AND_SECOND( new FirstAndSecondRotationTypeManager() ), 
	FIRST_AND_LAST( new FirstAndLastRotationTypeManager() );

	private LabelRotationTypeManager manager;

	LabelRotationType( LabelRotationTypeManager type )
	{
		this.manager = type;
	}
	
	public double getLabelRotation( Point2D[] points2D, double rotation )
	{
		return manager.getLabelRotation( points2D, rotation );
	}
}
