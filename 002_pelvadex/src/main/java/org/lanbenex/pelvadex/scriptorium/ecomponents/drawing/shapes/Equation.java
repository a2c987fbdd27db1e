/*
 * Holds a general conic ax²+bxy+cy²+dx+ey+f=0. At construction it classifies the conic by the
 * discriminant b²−4ac and, for ellipses, derives the center, axis angle and semi-axes. Callers
 * read these through getters, obtain an affine map from the unit circle onto the ellipse, and
 * evaluate tangents or the residual at a point.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import org.lanbenex.pelvadex.scriptorium.ndraft.actions.DraftVector;

/**
 * Equation of the following type: ax²+bxy+cy²+dx+ey+f=0. Allows to
 * detect error. The difference between the input and the computed
 * values (ax_i²+bx_iy_i+cy_i²+dx_i+ey_i+f) should be equal to 0.
 *
 */
public class Equation
{
    private double a, b, c, d, e, f;
    private double xc, yc, alpha, semiMajor, semiMinor;
    private final boolean ellipse, hyperbola;
    /**
     * Equation of AX²+BXY+CY²+DX+EY+F=0.
     */
    public Equation(double a, double b, double c, double d, double e, double f)
    {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        final double discr = b * b - 4 * a * c;
        // A near-zero discriminant counts as neither ellipse nor hyperbola, and the center, angle
        // and axes stay zero.
        if (Math.abs(discr) < 0.00000001){
            ellipse = false;
            hyperbola = false;
        }
        else
        {
            // The center solves the zero-gradient system 2ax+by+d=0 and bx+2cy+e=0.
            this.xc = -(b * e - 2 * c * d) / discr;
            this.yc = -(b * d - 2 * a * e) / discr;
            // The axis angle satisfies tan(2·alpha) = b/(a−c). The a == c case is set directly
            // because that division is infinite or undefined there.
            double tan = b / (a - c);
            alpha = Math.atan(tan);
            if (a == c)
            {
                alpha = -Math.signum(b) * Math.PI / 4;
            }
            else if (a < c)
            {
                alpha /= 2;
            }
            else
            {
                alpha = (alpha + Math.PI) / 2;
            }
            if (discr < 0){
                ellipse = true;
                hyperbola = false;
                double cos = Math.cos(alpha);
                double sin = Math.sin(alpha);
                // F is the conic's value at the center. Moving t along the unit direction (cos,
                // sin) gives coef·t²+F=0, so t = sqrt(−F/coef). Example: x²/25+y²/9−1 gives center
                // (0,0), alpha 0, F = −1 and semi-axes 5 and 3.
                double F = a * xc * xc + b * xc * yc + c * yc * yc
                        + d * xc + e * yc + f;
                double semi1 = Math.sqrt(-F / (a * cos * cos + b * sin * cos + c * sin * sin));
                double semi2 = Math.sqrt(-F / (a * sin * sin - b * sin * cos + c * cos * cos));
                semiMajor = Math.max(semi1, semi2);
                semiMinor = Math.min(semi1, semi2);
            }
            else
            {
                ellipse = false;
                hyperbola = true;
            }
        }
    }

    public boolean isEllipse()
    {
        return ellipse;
    }

    public double getXc()
    {
        return xc;
    }

    public double getYc()
    {
        return yc;
    }

    public double getAlpha()
    {
        return alpha;
    }

    public double getSemiMajor()
    {
        return semiMajor;
    }

    public double getSemiMinor()
    {
        return semiMinor;
    }

    public AffineTransform getTransform()
    {
        // Applied to a point, the chain scales, then rotates, then translates, so the unit circle
        // maps onto the ellipse; (1,0) lands semiMajor away from the center along angle alpha.
        AffineTransform transform = new AffineTransform();
        transform.translate(xc, yc);
        transform.rotate(alpha);
        transform.scale(semiMajor, semiMinor);
        return transform;
    }

    public boolean isHyperbola()
    {
        return hyperbola;
    }

    public DraftVector tangent(Point2D point)
    {
        double x = point.getX();
        double y = point.getY();
        // (f1, f2) is the gradient of the equation, and the direction (f2, −f1) is perpendicular
        // to it, so it runs along the curve.
        double f1 = 2 * a * x + b * y + d;
        double f2 = b * x + 2 * c * y + e;
        return new DraftVector(point, f2, -f1);
    }

    public double value(Point2D point)
    {
        double x = point.getX();
        double y = point.getY();
        // Residual of the equation. It is zero for points on the curve, so its size measures the
        // fit error.
        return a * x * x + b * x * y + c * y * y + d * x + e * y + f;
    }
}
