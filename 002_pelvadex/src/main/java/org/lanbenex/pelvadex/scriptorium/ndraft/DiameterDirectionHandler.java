/*
 * Adapts a parabola action to the DirectionHandler interface for its diameter direction. A fixed
 * direction vector and the dx and dy components pass straight through to the parabola action. The
 * form based on two points is ignored, and both point indices report 0.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.geom.Point2D;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ParabolaAction;

public class DiameterDirectionHandler implements DirectionHandler {
    private final ParabolaAction parabolaAction;

    public DiameterDirectionHandler(ParabolaAction parabolaAction) {
        this.parabolaAction = parabolaAction;
    }

    @Override
    public void setParallelDirectionAttributes(
                    PointReference firstPoint, PointReference secondPoint) 
    { /* non serve */ }

    @Override
    public void setFixedDirectionAttributes(Point2D directionVector) {
        parabolaAction.setDiameterDirectionAttributes(directionVector);
    }

    @Override
    public double getDx() {
        return parabolaAction.getDiameterDx();
    }

    @Override
    public double getDy() {
        return parabolaAction.getDiameterDy();
    }

    /**
     * Returns 0 because this handler stores no point pair; getSecondPoint does the same.
     */
    @Override
    public int getFirstPoint() {
        return 0;
    }

    @Override
    public int getSecondPoint() {
        return 0;
    }
}
