/*
 * Computes measurements for one drawn shape at a time and appends each as a formatted text line to
 * a ShapePanel through addComputedValue. Each visit method first checks that the shape is
 * complete, and writes nothing otherwise. It then resolves the shape's points from the drawing's
 * point pool, either through ShapeAdapter or through accessors on the shape itself. The private
 * write helpers build the lines from catalog labels and one shared number format. Labels are
 * loaded once in the constructor, so they are ready before any visit. The Bezier,
 * CircleByApproximation, CircleByPoints and Segment visits add nothing.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes;

import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Arc;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Bezier;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.CircleByCenter;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Ellipse;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.EllipseByPoints;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Line;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeAdapter;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeVisitor;
import org.lanbenex.pelvadex.scriptorium.ecomponents.old.CircleByApproximation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.old.CircleByPoints;
import org.lanbenex.pelvadex.scriptorium.ecomponents.old.Segment;
import org.lanbenex.pelvadex.text.Format;
import org.lanbenex.pelvadex.tools.MessageCatalog;

public class ShapeFieldsVisitor implements ShapeVisitor {

    /**
     * Read once when the class loads; both the number format and the label catalog use this
     * locale.
     */
    private static Locale locale = Locale.getDefault();
    /**
     * One format built from a grouping pattern with up to three fraction digits, shared by every
     * instance and every written number.
     */
    private static final DecimalFormat DOUBLE_FORMAT = Format.newDecimalFormat(
            locale, "###,###.###");
    private ShapePanel panel;
    /**
     * Point pool from which ShapeAdapter resolves the points each shape refers to.
     */
    private Iterable<ScriptoriumPoint> drawingPoints;
    private String eccentricityString;
    private String lengthString;
    private String majorString;
    private String minorString;
    private String radiusString;
    private String angleString;
    private String ratioString;

    public ShapeFieldsVisitor(ShapePanel panel,
            Iterable<ScriptoriumPoint> drawingPoints) {
        initLocale();
        this.panel = panel;
        this.drawingPoints = drawingPoints;
    }

    /**
     * Fills the label fields from a catalog named after this class; every write helper
     * concatenates these labels, so this runs in the constructor ahead of any visit.
     */
    private void initLocale() {
        MessageCatalog catalog = new MessageCatalog();
        catalog.loadCatalog(getClass().getName(), locale);
        eccentricityString = catalog.translate("eccentricity");
        lengthString = catalog.translate("length");
        majorString = catalog.translate("major");
        minorString = catalog.translate("minor");
        radiusString = catalog.translate("radius");
        angleString = catalog.translate("angle");
        ratioString = catalog.translate("ratio");
    }

    /**
     * getShape is given the resolved points before radius and centre are read from the arc; its
     * return value is not used. A zero radius writes neither line.
     */
    public void visit(final Arc arc) {
        if (arc.isComplete()) {
            List<ScriptoriumPoint> shapePoints = ShapeAdapter.getShapePoints(
                    arc, drawingPoints);
            Point2D[] points2D = ShapeAdapter.getPoints2D(shapePoints);
            arc.getShape(points2D);
            double radius = arc.getRadius();
            if (radius != 0) {
                double cX = arc.getX();
                double cY = arc.getY();
                writeRadius(radius);
                writeCenter(cX, cY);
            }
        }
    }

    public void visit(final Bezier bezier) {
    }

    public void visit(final CircleByApproximation circleByApproximation) {
    }

    /**
     * The radius is the distance between the first two resolved points, e.g. (0,0) and (3,4) give
     * 5. Only the radius is written, with no centre line.
     */
    public void visit(final CircleByCenter circleByCenter) {
        if (circleByCenter.isComplete()) {
            List<ScriptoriumPoint> shapePoints = ShapeAdapter.getShapePoints(
                    circleByCenter, drawingPoints);
            Point2D[] points2D = ShapeAdapter.getPoints2D(shapePoints);
            double radius = points2D[0].distance(points2D[1]);
            writeRadius(radius);
        }
    }

    public void visit(final CircleByPoints circleByPoints) {
    }

    /**
     * The first two points are taken as foci and the third as a point on the curve. If
     * getSemiMajor gives 5 and the semi-interfocus is 3, eccentricity is 3/5 = 0.6. Unlike the
     * EllipseByPoints case, no foci line is written.
     */
    public void visit(final Ellipse ellipse) {
        if (ellipse.isComplete()) {
            List<ScriptoriumPoint> scriptoriumPoints = ShapeAdapter
                    .getShapePoints(ellipse, drawingPoints);
            Point2D[] points2D = ShapeAdapter.getPoints2D(scriptoriumPoints);
            Point2D f1 = points2D[0];
            Point2D f2 = points2D[1];
            Point2D p = points2D[2];
            double semiMajor = Ellipse.getSemiMajor(f1, f2, p);
            double semiInterFocus = Ellipse.getSemiInterfocus(f1, f2);
            double semiMinor = Ellipse.getSemiMinor(semiMajor, semiInterFocus);
            writeSemiaxeses(f1, f2, semiMajor, semiMinor);
            writeEccentricity(semiMajor, semiInterFocus);
        }
    }

    /**
     * A circle gives a radius line and a centre line. Otherwise the axes and eccentricity are
     * written, then the foci, with the semi-interfocus taken as half the focal distance.
     */
    public void visit(final EllipseByPoints ellipseByPoints) {
        if (ellipseByPoints.isComplete()) {
            if (ellipseByPoints.isCircle()) {
                Point2D center = ellipseByPoints.getCenter();
                double cX = center.getX();
                double cY = center.getY();
                double radius = ellipseByPoints.getRadius();
                writeRadius(radius);
                writeCenter(cX, cY);
            } else {
                Point2D f1 = ellipseByPoints.getFirstFocus();
                Point2D f2 = ellipseByPoints.getSecondFocus();
                double semiMajor = ellipseByPoints.getSemiMajorAxis();
                double semiMinor = ellipseByPoints.getSemiMinorAxis();
                double semiInterFocus = f1.distance(f2) / 2.0D;
                writeSemiaxeses(f1, f2, semiMajor, semiMinor);
                writeEccentricity(semiMajor, semiInterFocus);
                writeFocuses(f1, f2);
            }
        }
    }

    private void writeCenter(final double x, final double y) {
        panel.addComputedValue("C (" + DOUBLE_FORMAT.format(x) + "; "
                + DOUBLE_FORMAT.format(y) + ")");
    }

    private void writeRadius(final double radius) {
        panel.addComputedValue(radiusString + " " + DOUBLE_FORMAT.format(radius));
    }

    private void writeFocuses(final Point2D f1, final Point2D f2) {
        panel.addComputedValue("F1 (" + DOUBLE_FORMAT.format(f1.getX()) + "; "
                + DOUBLE_FORMAT.format(f1.getY()) + ")    " + "F2 ("
                + DOUBLE_FORMAT.format(f2.getX()) + "; "
                + DOUBLE_FORMAT.format(f2.getY()) + ")");
    }

    /**
     * The major axis direction is that of f1 to f2 in [0, 360). The minor axis is turned 90° back
     * when that value is positive and forward when it is zero. So 30 gives -60 and 0 gives 90,
     * which means the minor direction can be negative.
     */
    private void writeSemiaxeses(final Point2D f1, final Point2D f2,
            final double semiMajor, final double semiMinor) {
        double dir = getSegmentDirection(f1, f2);
        writeSegmentData(majorString, dir, semiMajor);
        if (dir > 0.0) {
            dir -= 90.0;
        } else {
            dir += 90.0;
        }
        writeSegmentData(minorString, dir, semiMinor);
    }

    private void writeEccentricity(final double semiMajor,
            final double semiInterfocus) {
        // A zero semi-major gives Infinity or NaN from the double division rather than an
        // exception.
        double eccentricity = semiInterfocus / semiMajor;
        panel.addComputedValue(eccentricityString + " "
                + DOUBLE_FORMAT.format(eccentricity));
    }

    private void writeSegmentData(final String name, final double dir,
            final double len) {
        panel.addComputedValue(name + " dir. " + DOUBLE_FORMAT.format(dir)
                + "; " + lengthString + " " + DOUBLE_FORMAT.format(len));
    }

    /**
     * Treats the line as a polyline through its resolved points in order. It writes a numbered
     * line for each consecutive segment, and between two segments the angle at their shared vertex
     * and their length ratio. It needs at least two resolved points, since next() is called twice
     * unchecked.
     */
    public void visit(final Line line) {
        if (line.isComplete()) {
            line.getPointReferences();
            List<ScriptoriumPoint> points = ShapeAdapter.getShapePoints(line,
                    drawingPoints);
            Iterator<ScriptoriumPoint> iterator = points.iterator();
            ScriptoriumPoint one = iterator.next();
            int firstId = one.getId();
            Point2D first = one.getPoint2D();
            ScriptoriumPoint two = iterator.next();
            int secondId = two.getId();
            Point2D second = two.getPoint2D();
            // Segments are numbered from 1, in the order of the points.
            int ind = 1;
            double dir1 = getSegmentDirection(first, second);
            double len1 = getSegmentLength(first, second);
            writeLineSegmentData(String.valueOf(ind), firstId, secondId, dir1,
                    len1);
            while (iterator.hasNext()) {
                ScriptoriumPoint further = iterator.next();
                int furtherId = further.getId();
                Point2D fast = further.getPoint2D();
                ind++;
                // compute angle
                double firstX = first.getX();
                double firstY = first.getY();
                double secondX = second.getX();
                double secondY = second.getY();
                double fastX = fast.getX();
                double fastY = fast.getY();
                double delta1X = secondX - firstX;
                double delta1Y = secondY - firstY;
                double delta2X = fastX - secondX;
                double delta2Y = fastY - secondY;
                // Dot product of the vectors from the vertex back to first and on to fast, over
                // the product of their lengths, so acos gives the interior angle from 0 to 180.
                // With first (0,0), vertex (1,0) and fast (1,1), the numerator is 0, giving 90°.
                // With fast (2,0) it is -1, giving 180°. A zero-length segment gives 0/0, which is
                // NaN.
                double cosNumerator = (-delta1X * delta2X + -delta1Y * delta2Y);
                double cosDenominator = (Math.sqrt(Math.pow(delta1X, 2.0)
                        + Math.pow(delta1Y, 2.0)) * Math.sqrt(Math.pow(delta2X,
                        2.0) + Math.pow(delta2Y, 2.0)));
                double angleCos = cosNumerator / cosDenominator;
                double angle = Math.toDegrees(Math.acos(angleCos));
                double dir2 = getSegmentDirection(second, fast);
                double len2 = getSegmentLength(second, fast);
                writeAngle(firstId, secondId, furtherId, angle, len1, len2);
                writeLineSegmentData(String.valueOf(ind), secondId, furtherId,
                        dir2, len2);
                // Slides the window one point on, so the segment just written becomes the previous
                // one for the next angle and ratio.
                first = second;
                firstId = secondId;
                dir1 = dir2;
                len1 = len2;
                second = fast;
                secondId = furtherId;
            }
        }
    }

    private void writeAngle(final int firstId, final int secondId,
            final int furtherId, final double angle, final double len1,
            final double len2) {
        // The five-space indent sets the angle line off from the numbered segment lines. The ratio
        // is the previous segment's length over the next one's, so lengths 2 and 4 give 0.5.
        panel.addComputedValue("     " + angleString + "(" + firstId + "-"
                + secondId + "-" + furtherId + ") "
                + DOUBLE_FORMAT.format(angle) + "; " + ratioString + "("
                + firstId + "-" + secondId + "/" + secondId + "-" + furtherId
                + ") " + DOUBLE_FORMAT.format(len1 / len2));
    }

    private void writeLineSegmentData(final String name, final int primo,
            final int secondo, final double dir, final double len) {
        // The name is the segment's number, followed by the ids of its two end points.
        panel.addComputedValue(name + " (" + primo + "-" + secondo + ") dir. "
                + DOUBLE_FORMAT.format(dir) + "; " + lengthString + " "
                + DOUBLE_FORMAT.format(len));
    }

    public void visit(final Segment segment) {
    }

    private static double getSegmentLength(final Point2D first,
            final Point2D last) {
        return first.distance(last);
    }

    /**
     * Returns the direction of the segment from first to last, in degrees
     * within [0, 360).
     */
    public static double getSegmentDirection(final Point2D first,
            final Point2D last) {
        // Example: (0,0) to (-1,-1) gives atan(1) = 45, plus 180 for negative dx, giving 225.
        // (0,0) to (1,-1) gives -45, plus 360, giving 315.
        final double dy = last.getY() - first.getY();
        final double dx = last.getX() - first.getX();
        double dir;
        // A vertical segment is handled apart to avoid dividing by zero. Coincident points fall
        // into dy >= 0 and give 90.
        if (dx == 0) {
            if (dy >= 0.0) {
                dir = 90.0;
            } else {
                dir = 270.0;
            }
        } else {
            final double slope = dy / dx;
            dir = Math.toDegrees(Math.atan(slope));
            if (dx < 0) {
                dir += 180.0;
            }
            if (dir < 0) {
                dir += 360;
            }
        }
        return dir;
    }
}
