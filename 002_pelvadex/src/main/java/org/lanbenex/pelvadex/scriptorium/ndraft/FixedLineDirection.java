package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.geom.Point2D;

/**
 * Line direction when it is defined by a fixed direction vector
 */
public class FixedLineDirection implements LineDirection {

	private final Point2D directionVector;

	/**
	 * Constructor from the components of the direction vector
	 * @param dx
	 * @param dy
	 */
	public FixedLineDirection(double dx, double dy){
		directionVector = new Point2D.Double(dx, dy);
	}

	@Override
	public void setDirectionAttributes(DirectionHandler setter){
		// The handler gets the components exactly as passed to the constructor, with no
		// normalization.
		setter.setFixedDirectionAttributes(directionVector);
	}

}
