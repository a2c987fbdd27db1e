package org.lanbenex.pelvadex.scriptorium.ndraft;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;

/**
 * the direction of a line parallel to a line that is given by two points
 */
public class ParallelLineDirection implements LineDirection {

	private final PointReference firstPoint;
	private final PointReference secondPoint;
	
	public ParallelLineDirection(PointReference firstPoint, PointReference secondPoint) {
		this.firstPoint = firstPoint;
		this.secondPoint = secondPoint;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setDirectionAttributes(DirectionHandler setter) {
		// Both references are passed on unchanged; the handler derives the direction of the line
		// through them.
		setter.setParallelDirectionAttributes(firstPoint,secondPoint);
	}

}
