/*
 * Turns a list of clicked points into a drawable circle, arc or ellipse, and records the fitted
 * geometry as element attributes. getShape picks the route. Exactly two points give a circle on
 * that diameter. Otherwise the circle flag chooses between a least-squares circle fit and a
 * general conic fit, and a conic that is not an ellipse, or whose curve cannot be built, falls
 * back to the circle fit. Routes that produce a curve write either the center and radius or the
 * foci and semi-axes, removing the other set, so those getters reflect the most recent getShape
 * call.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.DecompositionSolver;
import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionListener;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.GeometricHelper;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.w3c.dom.Element;

/**
 * Circle by diameter (two points), or circle or ellipse approximated
 * through more points.
 *
 */
public class EllipseByPoints extends AbstractShape<EllipseByPoints>  implements ComponentFactory<EllipseByPoints>
{
    /**
     * Translated label shared by every point position, filled by initLocale from each constructor.
     */
    private String pointString;

    public EllipseByPoints()
    {
        super();
        initLocale();
    }

    public EllipseByPoints(Element element)
    {
        super(element);
        initLocale();
    }

    public EllipseByPoints(ScriptoriumShape parent, EditionListener listener)
    {
        super(parent, listener);
        initLocale();
    }

    private void initLocale()
    {
        MessageCatalog catalog = new MessageCatalog();
        // The catalog is keyed by the runtime class name, so a subclass would read its own
        // catalog.
        catalog.loadCatalog(getClass().getName());
        pointString = catalog.translate("point");
    }

    /**
     * Two is the count that getShape turns into a circle by diameter; canAddPoint always returning
     * true lets more points be added for the fitted routes.
     */
    @Override
    public int getNeededNumberOfPoints()
    {
        return 2;
    }

    @Override
    public boolean canAddPoint()
    {
        return true;
    }

    @Override
    public String getPointName(int position)
    {
        // Every position gets the same translated label.
        return pointString;
    }

    @Override
    public Shape getShape(Point2D[] points)
    {
        Shape shape;
        // Exactly two points always take the diameter route, even when the circle flag is off; any
        // other count goes to one of the fitting routes.
        if (points.length == 2)
        {
            shape = getCircleByDiameter(points);
        }
        else if (isCircle())
        {
            shape = getCircleByPoints(points);
        }
        else
        {
            shape = getEllipseByPoints(points);
        }
        return shape;
    }

    private Shape getEllipseByPoints(Point2D[] points)
    {
        Shape shape;
        // The helper returns a fitted conic. Only a true ellipse is drawn as such; parabolas,
        // hyperbolas or degenerate fits fall back to the circle fit.
        Equation equation = GeometricHelper.
                computeApproxEquation(points);
        if (equation.isEllipse())
        {
            boolean arcOnly = isArcOnly();
            try
            {
                // The first and last points bound the curve in arc mode; on
                // NoninvertibleTransformException the circle fit is drawn instead.
                shape = GeometricHelper.buildConic(equation, arcOnly,
                        points[0], points[points.length - 1], points);
            }
            catch (NoninvertibleTransformException exc)
            {
                shape = getCircleByPoints(points);
            }
            // Runs after either branch of the try, so the ellipse attributes are stored even when
            // the drawn shape came from the circle fit.
            computeEllipseAttributes(equation);
        }
        else
        {
            shape = getCircleByPoints(points);
        }
        return shape;
    }

    private void computeEllipseAttributes(Equation equation)
    {
        double semiMajor = equation.getSemiMajor();
        double semiMinor = equation.getSemiMinor();
        // C is the center-to-focus distance sqrt(a²−b²), and the foci sit at (±C, 0) in the
        // ellipse's own frame. Example: semi-axes 5 and 3 give C = 4, and with center (10, 0) and
        // alpha 0 the foci are (6, 0) and (14, 0).
        double C = Math.sqrt(semiMajor * semiMajor - semiMinor * semiMinor);
        Point2D f1 = new Point2D.Double(-C, 0);
        Point2D f2 = new Point2D.Double(C, 0);
        AffineTransform transform = new AffineTransform();
        double xc = equation.getXc();
        double yc = equation.getYc();
        double alpha = equation.getAlpha();
        // Translate then rotate means each focus is rotated about the origin first and then
        // shifted to the center. With alpha = π/2 and center (10, 0), the point (−4, 0) becomes
        // (10, −4).
        transform.translate(xc, yc);
        transform.rotate(alpha);
        Point2D tf1 = transform.transform(f1, null);
        Point2D tf2 = transform.transform(f2, null);
        setEllipseComputedAttributes(tf1.getX(), tf1.getY(), tf2.getX(), tf2.getY(),
                semiMajor, semiMinor);
    }

    private Shape getCircleByPoints(Point2D[] points)
    {
        Shape shape;
        try
        {
            // Least-squares fit of x²+y²+Dx+Ey+F=0. The 3×3 normal equations are built from power
            // sums of the coordinates and solved for (D, E, F).
            Array2DRowRealMatrix matrix = new Array2DRowRealMatrix(3, 3);
            ArrayRealVector vector = new ArrayRealVector(3);
            double x2 = 0;
            double y2 = 0;
            double xy = 0;
            double x = 0;
            double y = 0;
            double x3 = 0;
            double y3 = 0;
            double xy2 = 0;
            double x2y = 0;
            // One pass accumulates the nine power sums used by the three rows of the system.
            for (Point2D point : points)
            {
                x2 += point.getX() * point.getX();
                xy += point.getX() * point.getY();
                y2 += point.getY() * point.getY();
                x += point.getX();
                y += point.getY();
                x3 += point.getX() * point.getX() * point.getX();
                y3 += point.getY() * point.getY() * point.getY();
                xy2 += point.getX() * point.getY() * point.getY();
                x2y += point.getX() * point.getX() * point.getY();
            }
            matrix.setEntry(0, 0, x2);
            matrix.setEntry(0, 1, xy);
            matrix.setEntry(0, 2, x);
            vector.setEntry(0, -x3 - xy2);

            matrix.setEntry(1, 0, xy);
            matrix.setEntry(1, 1, y2);
            matrix.setEntry(1, 2, y);
            vector.setEntry(1, -x2y - y3);

            matrix.setEntry(2, 0, x);
            matrix.setEntry(2, 1, y);
            matrix.setEntry(2, 2, points.length);
            vector.setEntry(2, -x2 - y2);

            // A singular system, such as one from collinear points or a single point, makes the
            // solver throw, and the catch then falls back to the farthest segment.
            LUDecomposition LU = new LUDecomposition((RealMatrix) matrix);
            DecompositionSolver solver = LU.getSolver();
            RealVector X = solver.solve((RealVector) vector);

            // The center is (−D/2, −E/2) and r = sqrt(xc²+yc²−F). Example: (1,0), (0,1), (−1,0),
            // (0,−1) give x² and y² sums of 2, n = 4 and right side (0, 0, −4). That yields D = E
            // = 0 and F = −1, so the center is (0,0) and r = 1.
            double xc = -X.getEntry(0) / 2;
            double yc = -X.getEntry(1) / 2;
            double r = Math.sqrt(Math.pow(xc, 2) + Math.pow(yc, 2) - X.getEntry(2));
            Arc2D circle = new Arc2D.Double();
            // The corner (xc+r, yc+r) makes the bounding box a 2r square around the center.
            circle.setFrameFromCenter(xc, yc, xc + r, yc + r);
            if (isArcOnly())
            {
                // setAngles starts the arc at the first point's angle and runs counterclockwise to
                // the last point's; without arc mode a 360° extent draws the whole circle.
                circle.setAngles(points[0], points[points.length - 1]);
            }
            else
            {
                circle.setAngleExtent(360);
            }
            setCircleComputedAttributes(xc, yc, r);
            shape = circle;
        }
        catch (RuntimeException exc)
        {
            shape = ShapeAdapter.getFarthestSegment(points);
        }
        return shape;
    }

    private Shape getCircleByDiameter(Point2D[] points)
    {
        // The center is the midpoint and the radius half the distance. Example: (0,0) and (4,0)
        // give center (2,0) and radius 2.
        double centerX = (points[0].getX() + points[1].getX()) / 2;
        double centerY = (points[0].getY() + points[1].getY()) / 2;
        Arc2D circle = new Arc2D.Double();
        double radius = points[0].distance(points[1]) / 2;
        circle.setFrameFromCenter(
            centerX,
            centerY,
            centerX + radius,
            centerY + radius);
        if (isArcOnly())
        {
            // Both points lie at opposite ends of a diameter, so the arc is a half circle running
            // counterclockwise from the first point.
            circle.setAngles(points[0], points[1]);
        }
        else
        {
            circle.setAngleExtent(360);
        }
        setCircleComputedAttributes(centerX, centerY, radius);
        return circle;
    }

    /**
     * The circle and ellipse attribute sets are kept exclusive. Each setter removes the other's
     * keys before writing its own, so a reader finds only one geometry.
     */
    private void setCircleComputedAttributes(double xc, double yc, double radius)
    {
        removeAttribute(FIRST_FOCUS_X);
        removeAttribute(FIRST_FOCUS_Y);
        removeAttribute(SECOND_FOCUS_X);
        removeAttribute(SECOND_FOCUS_Y);
        removeAttribute(SEMIMAJOR_AXIS);
        removeAttribute(SEMIMINOR_AXIS);
        setDoubleAttribute(CENTER_X, xc);
        setDoubleAttribute(CENTER_Y, yc);
        setDoubleAttribute(RADIUS, radius);
    }

    private void setEllipseComputedAttributes(double xf1, double yf1, double xf2, double yf2, double semiMajor, double semiMinor)
    {
        removeAttribute(CENTER_X);
        removeAttribute(CENTER_Y);
        removeAttribute(RADIUS);
        setDoubleAttribute(FIRST_FOCUS_X, xf1);
        setDoubleAttribute(FIRST_FOCUS_Y, yf1);
        setDoubleAttribute(SECOND_FOCUS_X, xf2);
        setDoubleAttribute(SECOND_FOCUS_Y, yf2);
        setDoubleAttribute(SEMIMAJOR_AXIS, semiMajor);
        setDoubleAttribute(SEMIMINOR_AXIS, semiMinor);
    }

    @Override
    public String getElementName()
    {
        return ComponentType.ELLIPSE_BY_POINTS.getName();
    }

    /**
     * When more than two points are given, this chooses the circle fit over the conic fit.
     */
    public void setCircle(boolean circle)
    {
        setBooleanAttribute(CIRCLE, circle);
    }

    public boolean isCircle()
    {
        return getBooleanAttribute(CIRCLE, false);
    }

    /**
     * Makes each curve route draw only the arc between the first and last points instead of the
     * full curve.
     */
    public void setArcOnly(boolean arc_only)
    {
        setBooleanAttribute(ARC_ONLY, arc_only);
    }

    public boolean isArcOnly()
    {
        return getBooleanAttribute(ARC_ONLY, false);
    }

    @Override
    public EllipseByPoints make(Element element)
    {
        return new EllipseByPoints(element);
    }

    /**
     * Attribute names under which the flags and the computed geometry are stored on the element.
     */
    private static final String RADIUS = "radius";
    private static final String CENTER_Y = "center_y";
    private static final String CENTER_X = "center_x";
    private static final String CIRCLE = "circle";
    private static final String ARC_ONLY = "arc_only";
    private static final String FIRST_FOCUS_X = "focus1_x";
    private static final String FIRST_FOCUS_Y = "focus1_y";
    private static final String SECOND_FOCUS_X = "focus2_x";
    private static final String SECOND_FOCUS_Y = "focus2_y";
    private static final String SEMIMAJOR_AXIS = "semimajor_axis";
    private static final String SEMIMINOR_AXIS = "semiminor_axis";

    @Override
    public void accept(ShapeVisitor visitor)
    {
        visitor.visit(this);
    }

    /**
     * Focus and axis values are written only by the ellipse route; circle routes remove them.
     */
    public Point2D getFirstFocus()
    {
        double x = getDoubleAttribute(FIRST_FOCUS_X);
        double y = getDoubleAttribute(FIRST_FOCUS_Y);
        return new Point2D.Double(x, y);
    }

    public Point2D getSecondFocus()
    {
        double x = getDoubleAttribute(SECOND_FOCUS_X);
        double y = getDoubleAttribute(SECOND_FOCUS_Y);
        return new Point2D.Double(x, y);
    }

    /**
     * Center and radius are written only by circle routes; the ellipse route removes them.
     */
    public Point2D getCenter()
    {
        double x = getDoubleAttribute(CENTER_X);
        double y = getDoubleAttribute(CENTER_Y);
        return new Point2D.Double(x, y);
    }

    public double getRadius()
    {
        return getDoubleAttribute(RADIUS);
    }

    public double getSemiMajorAxis()
    {
        return getDoubleAttribute(SEMIMAJOR_AXIS);
    }

    public double getSemiMinorAxis()
    {
        return getDoubleAttribute(SEMIMINOR_AXIS);
    }
}
