/*
 * Adapts a parabola action to the DirectionHandler interface for its tangent. Each setter and
 * getter forwards to the parabola's matching tangent method. A direction is either fixed by a
 * vector or made parallel to the line through two points.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.geom.Point2D;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ParabolaAction;

public class TangentDirectionHandler implements DirectionHandler {
	private final ParabolaAction parabolaAction;
	public TangentDirectionHandler(ParabolaAction parabolaAction) {
		this.parabolaAction=parabolaAction;
	}
	/**
	 * The parallel form stores the two point references on the parabola instead of a vector.
	 */
	public void setParallelDirectionAttributes(PointReference firstPoint, PointReference secondPoint) {
		parabolaAction.setTangentParallelDirectionAttributes(firstPoint,secondPoint);		
	}
	public void setFixedDirectionAttributes(Point2D directionVector) {
		parabolaAction.setTangentDirectionAttributes(directionVector);				
	}
	/**
	 * The components come straight from the parabola; no scaling or normalising happens here.
	 */
	public double getDx() {
		return parabolaAction.getTangentDx();
	}
	public double getDy() {
		return parabolaAction.getTangentDy();
	}
	/**
	 * Returns the int the parabola holds for the tangent's first point, not a point object.
	 */
	public int getFirstPoint() {
		return parabolaAction.getTangentFirstPoint();
	}
	public int getSecondPoint() {
		return parabolaAction.getTangentSecondPoint();
	}

}
