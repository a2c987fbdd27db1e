/*
 * Builds a drawable curve from clicked points. Two points give the circle on that diameter. Three
 * or more give a least-squares circle when the circle flag is set. Otherwise they give a
 * least-squares conic, drawn as an ellipse when the Equation judges it one and refit as a circle
 * when not. Each successful fit also writes derived values onto the element, either centre and
 * radius or foci and semi-axes, and removes the other group. The circle and arc-only flags are
 * element attributes read on every getShape call, so they take effect at the next computation.
 * When a fit fails, a line across the bounding box of the first three points is drawn instead.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

import no.uib.cipr.matrix.DenseMatrix;
import no.uib.cipr.matrix.DenseVector;
import no.uib.cipr.matrix.MatrixSingularException;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionListener;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.w3c.dom.Element;

/**
 * Acts as its own factory: make builds a fresh instance over a stored element.
 */
public class EllipseByPoints extends
        AbstractShape<EllipseByPoints> implements
        ComponentFactory<EllipseByPoints> {

    /**
     * Localized label returned for every point position; each constructor fills it through
     * initLocale.
     */
    private String pointString;

    /**
     * Keys under which computed results are stored; each write of the circle group removes the
     * ellipse group and the other way round.
     */
    private static final String RADIUS = "radius";

    private static final String CENTER_Y = "center_y";

    private static final String CENTER_X = "center_x";

    /**
     * Flag that makes three or more points fit a circle instead of a general conic.
     */
    private static final String CIRCLE = "circle";

    /**
     * Flag that draws only the arc from the first to the last point instead of the full curve.
     */
    private static final String ARC_ONLY = "arc_only";

    private static final String FIRST_FOCUS_X = "focus1_x";

    private static final String FIRST_FOCUS_Y = "focus1_y";

    private static final String SECOND_FOCUS_X = "focus2_x";

    private static final String SECOND_FOCUS_Y = "focus2_y";

    private static final String SEMIMAJOR_AXIS = "semimajor_axis";

    private static final String SEMIMINOR_AXIS = "semiminor_axis";

    public EllipseByPoints() {
        initLocale();
    }

    public EllipseByPoints(final Element element) {
        super(element);
        initLocale();
    }

    public EllipseByPoints(
            final ScriptoriumShape parent,
            final EditionListener listener) {
        super(parent, listener);
        initLocale();
    }

    /**
     * The catalog is named after the runtime class, so a subclass would look up its own catalog.
     */
    private void initLocale() {
        MessageCatalog catalog = new MessageCatalog();
        catalog.loadCatalog(getClass().getName());
        pointString = catalog.translate("point");
    }

    @Override
    public int getNeededNumberOfPoints() {
        // Two points suffice for a first shape, the circle on a diameter; canAddPoint allows more,
        // which moves getShape onto the fitting paths.
        return 2;
    }

    @Override
    public boolean canAddPoint() {
        return true;
    }

    @Override
    public String getPointName(int position) {
        // The index is ignored because no point has a distinct role.
        return pointString;
    }

    @Override
    public Shape getShape(final Point2D[] points) {
        Shape shape;
        // Exactly two points are the ends of a diameter; any other count is fitted, and the
        // failure paths read points[0] to points[2].
        if (points.length == 2) {
            shape = getCircleByDiameter(points);
        } else {
            if (isCircle()) {
                shape = getCircleByPoints(points);
            } else {
                shape = getEllipseByPoints(points);
            }
        }
        return shape;
    }

    private Shape getEllipseByPoints(final Point2D[] points) {
        Shape shape;
        try {
            // Fits x² + Bxy + Cy² + Dx + Ey + F = 0; five points in general position determine it
            // exactly.
            Equation equation = compute(points);
            // A conic that fails the Equation's ellipse test is refit as a circle from the same
            // points.
            if (equation.isEllipse()) {
                Arc2D ellipse = new Arc2D.Double();
                // A unit circle at the origin, with its frame from −1 to 1 on both axes; the
                // Equation transform maps it onto the fitted ellipse, so arc angles are set in
                // this unit space.
                ellipse.setFrameFromCenter(0, 0, 1, 1);
                AffineTransform transform = equation.getTransform();
                handleArc(points, transform, ellipse);
                computeEllipseAttributes(equation);
                shape = transform.createTransformedShape(ellipse);
            } else {
                shape = getCircleByPoints(points);
            }
        } catch (Exception exc) {
            // Diagonal of the bounding box of the first three points, from the max corner to the
            // min corner; any further points are ignored.
            shape = new Line2D.Double(
                    Math.max(
                            points[0].getX(),
                            Math.max(points[1].getX(), points[2].getX())),
                    Math.max(
                            points[0].getY(),
                            Math.max(points[1].getY(), points[2].getY())),
                    Math.min(
                            points[0].getX(),
                            Math.min(points[1].getX(), points[2].getX())),
                    Math.min(
                            points[0].getY(),
                            Math.min(points[1].getY(), points[2].getY())));
        }
        return shape;
    }

    /**
     * Least squares with the x² coefficient fixed at 1: minimising Σ(x² + Bxy + Cy² + Dx + Ey +
     * F)² and setting each partial derivative to zero gives five normal equations. Row k is Σ
     * term_k × residual, where the terms are xy, y², x, y and 1, and the x² part moves to the
     * right-hand side.
     */
    private static Equation compute(final Point2D[] points) {
        DenseMatrix matrix = new DenseMatrix(5, 5);
        DenseVector rhs = new DenseVector(5);
        DenseVector solution = new DenseVector(5);
        double sumX3Y = 0.0, sumX2Y2 = 0.0, sumXY3 = 0.0, sumY4 = 0.0, sumX3 = 0.0, sumX2Y = 0.0, sumXY2 = 0.0, sumY3 = 0.0, sumX2 = 0.0, sumXY = 0.0, sumY2 = 0.0, sumX = 0.0, sumY = 0.0;
        // One pass accumulates every power sum the normal equations use.
        for (Point2D point : points) {
            double x = point.getX(), x2 = x * x, x3 = x2 * x;
            double y = point.getY(), y2 = y * y, y3 = y2 * y, y4 = y3 * y;
            sumX3Y += x3 * y;
            sumX2Y2 += x2 * y2;
            sumXY3 += x * y3;
            sumY4 += y4;
            sumX3 += x3;
            sumX2Y += x2 * y;
            sumXY2 += x * y2;
            sumY3 += y3;
            sumX2 += x2;
            sumXY += x * y;
            sumY2 += y2;
            sumX += x;
            sumY += y;
        }
        // Row 0 is the B equation: Σxy·(Bxy + Cy² + Dx + Ey + F) = −Σx³y.
        matrix.set(0, 0, sumX2Y2);
        matrix.set(0, 1, sumXY3);
        matrix.set(0, 2, sumX2Y);
        matrix.set(0, 3, sumXY2);
        matrix.set(0, 4, sumXY);
        rhs.set(0, -sumX3Y);
        matrix.set(1, 0, sumXY3);
        matrix.set(1, 1, sumY4);
        matrix.set(1, 2, sumXY2);
        matrix.set(1, 3, sumY3);
        matrix.set(1, 4, sumY2);
        rhs.set(1, -sumX2Y2);
        matrix.set(2, 0, sumX2Y);
        matrix.set(2, 1, sumXY2);
        matrix.set(2, 2, sumX2);
        matrix.set(2, 3, sumXY);
        matrix.set(2, 4, sumX);
        rhs.set(2, -sumX3);
        matrix.set(3, 0, sumXY2);
        matrix.set(3, 1, sumY3);
        matrix.set(3, 2, sumXY);
        matrix.set(3, 3, sumY2);
        matrix.set(3, 4, sumY);
        rhs.set(3, -sumX2Y);
        matrix.set(4, 0, sumXY);
        matrix.set(4, 1, sumY2);
        matrix.set(4, 2, sumX);
        matrix.set(4, 3, sumY);
        // The Σ1 entry equals the number of points.
        matrix.set(4, 4, points.length);
        rhs.set(4, -sumX2);
        // A singular matrix is reported by MatrixSingularException, which getEllipseByPoints
        // catches.
        matrix.solve(rhs, solution);
        double coeffB = solution.get(0);
        double coeffC = solution.get(1);
        double coeffD = solution.get(2);
        double coeffE = solution.get(3);
        double coeffF = solution.get(4);
        // The leading 1 is the fixed x² coefficient; the rest follow in solution order B, C, D, E,
        // F.
        Equation equation = new Equation(1, coeffB, coeffC, coeffD, coeffE, coeffF);
        return equation;
    }

    /**
     * In arc mode the first and last points are mapped back into unit-circle space before
     * setAngles, because the transform can rotate and stretch, and angles taken on the fitted
     * ellipse would not match the arc frame. setAngles runs counterclockwise from the first point
     * to the second, so point order chooses which arc is drawn.
     */
    private void handleArc(final Point2D[] points, final AffineTransform transform, final Arc2D ellipse) throws NoninvertibleTransformException {
        if (isArcOnly()) {
            Point2D firstPoint = points[0];
            Point2D startPoint = transform.inverseTransform(firstPoint, null);
            Point2D lastPoint = points[points.length - 1];
            Point2D endPoint = transform.inverseTransform(lastPoint, null);
            ellipse.setAngles(startPoint, endPoint);
        } else {
            ellipse.setAngleExtent(360);
        }
    }

    /**
     * Foci lie c = √(a² − b²) from the centre along the major axis. They are placed at (±c, 0) in
     * the ellipse's own frame, rotated by alpha, then moved to the centre; translate followed by
     * rotate applies the rotation first. Example: a = 327.793 and b = 161.937 give c ≈ 285, so
     * centre (0, 0) and alpha 0 give foci (−285, 0) and (285, 0).
     */
    private void computeEllipseAttributes(final Equation equation) {
        double semiMajor = equation.getSemiMajor();
        double semiMinor = equation.getSemiMinor();
        double focalDistance =
            Math.sqrt(semiMajor * semiMajor - semiMinor * semiMinor);
        Point2D f1 = new Point2D.Double(-focalDistance, 0);
        Point2D f2 = new Point2D.Double(focalDistance, 0);
        AffineTransform transform = new AffineTransform();
        double xc = equation.getXc();
        double yc = equation.getYc();
        double alpha = equation.getAlpha();
        transform.translate(xc, yc);
        transform.rotate(alpha);
        Point2D tf1 = transform.transform(f1, null);
        Point2D tf2 = transform.transform(f2, null);
        setEllipseComputedAttributes(tf1.getX(), tf1.getY(), tf2.getX(), tf2.getY(), semiMajor, semiMinor);
    }

    /**
     * Fits x² + y² + Dx + Ey + F = 0 by the normal equations for D, E and F, then takes centre
     * (−D/2, −E/2) and r = √(xc² + yc² − F). Example: (1, 0), (0, 1) and (−1, 0) give D = E = 0
     * and F = −1, so centre (0, 0) and r = 1.
     */
    private Shape getCircleByPoints(final Point2D[] points) {
        DenseMatrix matrix = new DenseMatrix(3, 3);
        DenseVector rhs = new DenseVector(3);
        DenseVector solution = new DenseVector(3);
        double x2 = 0, y2 = 0, xy = 0, x = 0, y = 0, x3 = 0, y3 = 0, xy2 = 0, x2y = 0;
        for (Point2D point : points) {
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
        matrix.set(0, 0, x2);
        matrix.set(0, 1, xy);
        matrix.set(0, 2, x);
        rhs.set(0, -x3 - xy2);
        matrix.set(1, 0, xy);
        matrix.set(1, 1, y2);
        matrix.set(1, 2, y);
        rhs.set(1, -x2y - y3);
        matrix.set(2, 0, x);
        matrix.set(2, 1, y);
        // The Σ1 entry is the point count.
        matrix.set(2, 2, points.length);
        rhs.set(2, -x2-y2);
        Shape shape;
        try {
            matrix.solve(rhs, solution);
            double xc = -solution.get(0) / 2;
            double yc = -solution.get(1) / 2;
            double r =
                Math.sqrt(
                        Math.pow(xc, 2)
                        + Math.pow(yc, 2)
                        - solution.get(2));
            Arc2D circle = new Arc2D.Double();
            // Square frame of side 2r around the fitted centre.
            circle.setFrameFromCenter(xc, yc, xc + r, yc + r);
            if (isArcOnly()) {
                // No transform is involved, so the raw first and last points give the arc angles
                // directly.
                circle.setAngles(points[0], points[points.length - 1]);
            } else {
                circle.setAngleExtent(360);
            }
            setCircleComputedAttributes(xc, yc, r);
            shape = circle;
        } catch (MatrixSingularException exc) {
            shape = new Line2D.Double(
                    Math.max(
                            points[0].getX(),
                            Math.max(points[1].getX(), points[2].getX())),
                    Math.max(
                            points[0].getY(),
                            Math.max(points[1].getY(), points[2].getY())),
                    Math.min(
                            points[0].getX(),
                            Math.min(points[1].getX(), points[2].getX())),
                    Math.min(
                            points[0].getY(),
                            Math.min(points[1].getY(), points[2].getY())));
        }
        return shape;
    }

    /**
     * Centre is the midpoint and radius half the distance: (0, 0) and (4, 0) give centre (2, 0)
     * and radius 2. In arc mode the two ends are opposite, so the counterclockwise arc from first
     * to second is a half circle whose side depends on point order.
     */
    private Shape getCircleByDiameter(final Point2D[] points) {
        double centerX = (points[0].getX() + points[1].getX()) / 2;
        double centerY = (points[0].getY() + points[1].getY()) / 2;
        Arc2D circle = new Arc2D.Double();
        double radius = points[0].distance(points[1]) / 2.0;
        circle.setFrameFromCenter(
                centerX,
                centerY,
                centerX + radius,
                centerY + radius);
        if (isArcOnly()) {
            circle.setAngles(points[0], points[1]);
        } else {
            circle.setAngleExtent(360);
        }
        setCircleComputedAttributes(centerX, centerY, radius);
        return circle;
    }

    /**
     * Clears the ellipse keys first, so a shape that turns from ellipse into circle keeps no stale
     * foci.
     */
    private void setCircleComputedAttributes(
            final double xc,
            final double yc,
            final double radius) {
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

    /**
     * Clears the circle keys first, so centre and radius from an earlier circle result do not
     * linger.
     */
    private void setEllipseComputedAttributes(
            final double xf1,
            final double yf1,
            final double xf2,
            final double yf2,
            final double semiMajor,
            final double semiMinor) {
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
    public String getElementName() {
        return ComponentType.ELLIPSE_BY_POINTS.getName();
    }

    public void setCircle(final boolean circle) {
        setBooleanAttribute(CIRCLE, circle);
    }

    public boolean isCircle() {
        // A missing attribute reads as false, so a new shape is a general conic drawn in full.
        return getBooleanAttribute(CIRCLE, false);
    }

    public void setArcOnly(final boolean arcOnly) {
        setBooleanAttribute(ARC_ONLY, arcOnly);
    }

    public boolean isArcOnly() {
        return getBooleanAttribute(ARC_ONLY, false);
    }

    @Override
    public EllipseByPoints make(final Element element) {
        return new EllipseByPoints(element);
    }

    @Override
    public void accept(final ShapeVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Holds what the last ellipse fit stored; a circle result removes these keys.
     */
    public Point2D getFirstFocus() {
        double x = getDoubleAttribute(FIRST_FOCUS_X);
        double y = getDoubleAttribute(FIRST_FOCUS_Y);
        return new Point2D.Double(x, y);
    }

    public Point2D getSecondFocus() {
        double x = getDoubleAttribute(SECOND_FOCUS_X);
        double y = getDoubleAttribute(SECOND_FOCUS_Y);
        return new Point2D.Double(x, y);
    }

    /**
     * Written only by the circle paths; an ellipse fit removes these keys.
     */
    public Point2D getCenter() {
        double x = getDoubleAttribute(CENTER_X);
        double y = getDoubleAttribute(CENTER_Y);
        return new Point2D.Double(x, y);
    }

    public double getRadius() {
        return getDoubleAttribute(RADIUS);
    }

    public double getSemiMajorAxis() {
        return getDoubleAttribute(SEMIMAJOR_AXIS);
    }

    public double getSemiMinorAxis() {
        return getDoubleAttribute(SEMIMINOR_AXIS);
    }
}
