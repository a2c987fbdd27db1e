/*
 * Turns a drawing shape into readable measurement lines and hands each one to a ShapePanel through
 * addComputedValue. As a ShapeVisitor it has one visit method per shape type. Arcs, centre
 * circles, ellipses, point ellipses and lines do real work; the other visit methods are empty. The
 * constructor loads the translated labels first. Each visit then obtains coordinates, either from
 * the shape itself or from ShapeAdapter applied to the drawing points. Shared writer helpers
 * format the numbers and add the lines in a fixed order.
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
   * Captured once per class load, so a later default-locale change affects neither the labels nor
   * the number format.
   */
  private static Locale locale = Locale.getDefault();
  /**
   * The pattern shows at most three fraction digits with digit grouping. For example, 1234.5678
   * shows as 1,234.568 where the locale groups with commas.
   */
  private static final DecimalFormat DOUBLE_FORMAT =
      Format.newDecimalFormat(locale, "###,###.###");

  /**
   * Receives every line this visitor produces, in the order the writer helpers are called.
   */
  private ShapePanel panel;

  /**
   * Passed to ShapeAdapter with each shape to obtain that shape's points.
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
    // Labels are loaded before any visit, because the writer helpers concatenate them into the
    // output.
    initLocale();
    this.panel = panel;
    this.drawingPoints = drawingPoints;
  }

  private void initLocale() {
    MessageCatalog catalog = new MessageCatalog();
    catalog.loadCatalog(this.getClass().getName(), locale);
    eccentricityString = catalog.translate("eccentricity");
    lengthString = catalog.translate("length");
    majorString = catalog.translate("major");
    minorString = catalog.translate("minor");
    radiusString = catalog.translate("radius");
    angleString = catalog.translate("angle");
    ratioString = catalog.translate("ratio");
  }

  @Override
  public void visit(final Arc arc) {
    // Incomplete shapes produce no output in every visit method that does work.
    if (arc.isComplete()) {
      List<ScriptoriumPoint> shapePoints =
          ShapeAdapter.getShapePoints(arc, drawingPoints);
      Point2D[] points2D = ShapeAdapter.getPoints2D(shapePoints);
      // Called with the current points before the radius and centre are read.
      arc.getShape(points2D);
      //    Writes the centre.
      double radius = arc.getRadius();
      // A zero radius writes nothing, neither the radius nor the centre.
      if (radius != 0) {
        double cX = arc.getX();
        double cY = arc.getY();
        writeRadius(radius);
        writeCenter(cX, cY);
      }
    }
  }

  @Override
  public void visit(final Bezier bezier) {

  }

  @Override
  public void visit(final CircleByApproximation circleByApproximation) {

  }

  @Override
  public void visit(final CircleByCenter circleByCenter) {
    if (circleByCenter.isComplete()) {
      List<ScriptoriumPoint> shapePoints =
          ShapeAdapter.getShapePoints(circleByCenter, drawingPoints);
      Point2D[] points2D = ShapeAdapter.getPoints2D(shapePoints);
      // The radius is the distance between the first two shape points. For example, (0,0) and
      // (3,4) give 5.
      double radius = points2D[0].distance(points2D[1]);
      writeRadius(radius);
    }
  }

  @Override
  public void visit(final CircleByPoints circleByPoints) {}

  @Override
  public void visit(final Ellipse ellipse) {
    if (ellipse.isComplete()) {
      List<ScriptoriumPoint> scriptoriumPoints =
          ShapeAdapter.getShapePoints(ellipse, drawingPoints);
      Point2D[] points2D = ShapeAdapter.getPoints2D(scriptoriumPoints);
      // The first two points are treated as foci and the third as a point on the curve.
      Point2D f1 = points2D[0];
      Point2D f2 = points2D[1];
      Point2D p = points2D[2];
      double semiMajor = ellipse.getSemiMajor(f1, f2, p);
      double semiInterFocus = ellipse.getSemiInterfocus(f1, f2);
      double semiMinor = ellipse.getSemiMinor(semiMajor, semiInterFocus);
      writeSemiaxeses(f1, f2, semiMajor, semiMinor);
      writeEccentricity(semiMajor, semiInterFocus);
    }
  }

  @Override
  public void visit(final EllipseByPoints ellipseByPoints) {
    if (ellipseByPoints.isComplete()) {
      // A circular result writes the radius then the centre. Otherwise it writes the semi-axes,
      // the eccentricity and then both foci.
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
        // This is half the focal distance. Foci at (-3,0) and (3,0) give 3.
        double semiInterFocus = f1.distance(f2) / 2;
        writeSemiaxeses(f1, f2, semiMajor, semiMinor);
        writeEccentricity(semiMajor, semiInterFocus);
        writeFocuses(f1, f2);
      }
    }
  }

  private void writeCenter(final double x, final double y) {
    // Produces "C (x; y)" with both coordinates in DOUBLE_FORMAT.
    panel.addComputedValue(new StringBuilder("C (")
        .append(DOUBLE_FORMAT.format(x)).append("; ")
        .append(DOUBLE_FORMAT.format(y)).append(")")
        .toString());
  }

  private void writeRadius(final double radius) {
    panel.addComputedValue(new StringBuilder(String.valueOf(radiusString)).append(" ")
        .append(DOUBLE_FORMAT.format(radius)).toString());
  }

  private void writeFocuses(final Point2D f1, final Point2D f2) {
    panel.addComputedValue(new StringBuilder("F1 (")
        .append(DOUBLE_FORMAT.format(f1.getX())).append("; ")
        .append(DOUBLE_FORMAT.format(f1.getY())).append(")")
        .append("    ").append("F2 (")
        .append(DOUBLE_FORMAT.format(f2.getX())).append("; ")
        .append(DOUBLE_FORMAT.format(f2.getY())).append(")").toString());
  }

  private void writeSemiaxeses(final Point2D f1, final Point2D f2,
				   final double semiMajor, final double semiMinor) {
    // The major axis takes the focus-to-focus direction, which getSegmentDirection keeps in [0,
    // 360).
    double dir = getSegmentDirection(f1, f2);
    writeSegmentData(majorString, dir, semiMajor);
    // The minor axis is perpendicular to the major axis
    if (dir > 0) {
      dir = dir - 90;
    } else {
      dir = dir + 90;
    }
    writeSegmentData(minorString, dir, semiMinor);
  }

  private void writeEccentricity(final double semiMajor,
      final double semiInterfocus) {
    // Eccentricity is half the focal distance over the semi-major axis. For example, 3 / 5 gives
    // 0.6.
    double eccentricity = semiInterfocus / semiMajor;
    panel.addComputedValue(new StringBuilder(String.valueOf(eccentricityString)).append(" ")
        .append(DOUBLE_FORMAT.format(eccentricity)).toString());
  }

  private void writeSegmentData(final String name, final double dir, final double len) {
    // Produces "name dir. d; length l" using the translated length label.
    panel.addComputedValue(new StringBuilder(String.valueOf(name)).append(" dir. ")
        .append(DOUBLE_FORMAT.format(dir)).append("; ")
        .append(lengthString).append(" ").append(DOUBLE_FORMAT.format(len))
        .toString());
  }

  @Override
  public void visit(final Line line) {
    // Walks the points as a polyline. It writes segment 1, then for each further point the angle
    // at the middle point followed by the next segment. At least two points are needed, since
    // next() is called twice unconditionally.
    if (line.isComplete()) {
      line.getPointsReferences();
      List<ScriptoriumPoint> points = ShapeAdapter.getShapePoints(line, drawingPoints);
      Iterator<ScriptoriumPoint> iterator = points.iterator();
      ScriptoriumPoint one = iterator.next();
      int firstId = one.getId();
      Point2D first = one.getPoint2D();
      ScriptoriumPoint two = iterator.next();
      int secondId = two.getId();
      Point2D second = two.getPoint2D();
      // Segment numbers start at 1 and rise by one per added point.
      int ind = 1;
      double dir1 = getSegmentDirection(first, second);
      double len1 = getSegmentLength(first, second);
      writeLineSegmentData(String.valueOf(ind), firstId, secondId, dir1 , len1);
      while(iterator.hasNext()) {
        ScriptoriumPoint further = iterator.next();
        int furtherId = further.getId();
        Point2D fast = further.getPoint2D();
        ind++;
        // Packs the three consecutive points as x,y pairs: first, second, further.
        double[] extremes =
		    new double[]{first.getX(), first.getY(), second.getX(),
		      second.getY(), fast.getX(),
		      fast.getY()};

        // u1 runs from first to second, and u2 from second to further.
        double u1x = extremes[2] - extremes[0];
        double u1y = extremes[3] - extremes[1];
        double u2x = extremes[4] - extremes[2];
        double u2y = extremes[5] - extremes[3];

        // Negating u1 turns it into the vector from second back to first, so the result is the
        // interior angle at the middle point. For example, (0,0),(1,0),(1,1) gives cos 0, so 90
        // degrees, while a straight run to (2,0) gives cos -1, so 180.
        double cos = (-u1x * u2x + -u1y * u2y) / (Math.sqrt(Math.pow(u1x, 2)
            + Math.pow(u1y, 2)) * Math.sqrt(Math.pow(u2x, 2) + Math.pow(u2y, 2)));
        double angle = Math.toDegrees(Math.acos(cos));

        double dir2 = getSegmentDirection(second, fast);
        double len2 = getSegmentLength(second, fast);

        // The angle line comes before the segment it leads into.
        writeAngle(firstId, secondId, furtherId, angle, len1, len2);
        writeLineSegmentData(String.valueOf(ind), secondId, furtherId , dir2 , len2);
        // Slides the window one point forward so the next iteration measures the angle at the
        // current further point.
        first = second;
        firstId = secondId;
        dir1 = dir2;
        len1 = len2;
        second = fast;
        secondId = furtherId;
      }
    }
  }

  private void writeAngle(int firstId, int secondId, int furtherId, double angle, double len1,
      double len2) {
    // The five leading spaces indent angle lines under segment lines. The ratio is the previous
    // length over the next, so lengths 2 and 4 show 0.5.
    panel.addComputedValue(new StringBuilder("     ").append(angleString).append("(")
        .append(firstId).append("-").append(secondId).append("-").append(furtherId).append(") ")
        .append(DOUBLE_FORMAT.format(angle)).append("; ")
        .append(ratioString).append("(").append(firstId).append("-")
        .append(secondId).append("/").append(secondId).append("-").append(furtherId).append(") ")
        .append(DOUBLE_FORMAT.format(len1 / len2)).toString());
  }
  
  private void writeLineSegmentData(String name, int primo, int secondo, double dir, double len) {
    // Produces for example "1 (4-7) dir. 90; length 3", where the numbers in brackets are point
    // ids.
    panel.addComputedValue(new StringBuilder(String.valueOf(name)).append(" (")
        .append(primo).append("-").append(secondo).append(") dir. ")
        .append(DOUBLE_FORMAT.format(dir)).append("; ")
        .append(lengthString).append(" ").append(DOUBLE_FORMAT.format(len))
        .toString());
  }

  private static double getSegmentLength(final Point2D first, final Point2D last) {
    return first.distance(last);
  }

  /**
   * Returns degrees counter-clockwise from the positive x axis in [0, 360). Vertical segments are
   * handled apart to avoid dividing by zero; coincident points fall in the dy >= 0 branch and give
   * 90.
   */
  public static double getSegmentDirection(final Point2D first, final Point2D last) {
    double dir;
    double dy = last.getY() - first.getY();
    double dx = last.getX() - first.getX();
    if (dx == 0) {
      if (dy >= 0) {
        dir = 90;
      } else {
        dir = 270;
      }
    } else {
      double slope = (dy / dx);
      dir = Math.toDegrees(Math.atan(slope));
      // adjust dir to take into account quadrant
      if (dx < 0) {
        dir = dir + 180;
      }
      if (dir < 0) {
        dir = dir + 360;
      }
    }
    return dir;
  }

  @Override
  public void visit(final Segment segment) {}
}
