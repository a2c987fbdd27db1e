/*
 * Contract for an object that takes a line direction, as two point references or as a fixed
 * vector, and reports its components and point indices.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.geom.Point2D;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;

public interface DirectionHandler {
    abstract public void setParallelDirectionAttributes(PointReference firstPoint, PointReference secondPoint);

    abstract public void setFixedDirectionAttributes(Point2D directionVector);

    abstract public double getDx();

    abstract public double getDy();

    abstract public int getFirstPoint();

    abstract public int getSecondPoint();
}
