/*
 * Gives a label angle in radians from the first point and a chosen second point, with y negated.
 * Vertical pairs give π/2, and arrays with fewer than two points give 0.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.Point2D;

abstract class PointsRotationTypeManager implements LabelRotationTypeManager
{
    public static double getLabelRotation(int length, Point2D[] points2D, int secondIndex)
    {
        double direction;
        if (length > 1)
        {
            Point2D first = points2D[0];
            Point2D second = points2D[secondIndex];
            double deltaX = second.getX() - first.getX();
            double deltaY = second.getY() - first.getY();
            if (deltaX == 0)
            {
                direction = Math.PI / 2;
            }
            else
            {
                double tangent = -deltaY / deltaX;
                // atan keeps the result within (−π/2, π/2), so swapping the two points gives the
                // same angle. Example: (0,0) to (1,−1) gives π/4.
                direction = Math.atan(tangent);
            }
        }
        else
        {
            direction = 0;
        }
        return direction;
    }
}
