/*
 * Orients a label along the line from the first point to the last, ignoring the degrees argument.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.Point2D;

class FirstAndLastRotationTypeManager extends PointsRotationTypeManager
{
    @Override
    public double getLabelRotation(Point2D[] points2D, double degrees)
    {
        int length = points2D.length;
        return getLabelRotation(length, points2D, length - 1);
    }
}
