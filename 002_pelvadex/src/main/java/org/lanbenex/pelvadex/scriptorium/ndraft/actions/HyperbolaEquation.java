/*
 * Turns a HyperbolaDefinition into working geometry: the constructor fixes the vertices, center
 * and semi-axes and fits an approximate conic Equation through five points obtained by mirroring
 * the passing-by point. getShape then draws each half-branch as quadratic Bezier segments placed
 * by the hyperbolic parametrisation, with optional asymptote rays and, for four branches, a
 * conjugate instance. snap moves points onto the curve by an iterative tangent search. All fields
 * are set only in the constructor, so one instance serves any number of calls for the same point
 * positions.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft.actions;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Equation;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.GeometricHelper;

public class HyperbolaEquation {
    
    /**
     * Samples per half-branch; step divides the axial distance from vertex to middle by it, e.g.
     * 10 / 5 gives deltas 2, 4, 6, 8, 10, so the last sample sits level with the passing-by point.
     */
    private static final int N_POINTS = 5;
    
    private final HyperbolaDefinition hyperbolaDefinition;
    
    /**
     * vertex is the vertex on the passing-by point's branch; middle is the foot of the passing-by
     * point on the axis.
     */
    private final Point2D vertex, middle, passingBy, vertex1, vertex2;
    
    /**
     * Fitted through the five points; gives tangents and, through value, the residual that ends
     * the nearest-point search.
     */
    private final Equation equation;
    
    /** semi-asse minore */
    private final double minSemiAxis;
    
    /** semi-asse maggiore */
    private final double maxSemiAxis;
    
    private Point2D center;
    
    public HyperbolaEquation(final HyperbolaDefinition hyperbolaDefinition,
                             final Iterable<ScriptoriumPoint> drawingPoints) {
        super();
        this.hyperbolaDefinition = hyperbolaDefinition;
        // individua i vertici che definiscono l'iperbole
        this.vertex1 = hyperbolaDefinition.getVertex12D(drawingPoints);
        this.passingBy = hyperbolaDefinition.getPassingBy2D(drawingPoints);
        this.center = hyperbolaDefinition.getCenter2D(drawingPoints);
        // With fixed points both vertices come from stored points and the center is used as
        // returned.
        if (hyperbolaDefinition.hasFixedPoints()) {
            this.vertex2 = hyperbolaDefinition.getVertex22D(drawingPoints);
        } else {
            // senza centro lo ricava dai vertici, altrimenti assume il simmetrico di vertex1 rispetto al centro
            if (center == null) {
                vertex2 = hyperbolaDefinition.getVertex22D(drawingPoints);
                this.center = GeometricHelper.middlePoint(vertex1, vertex2);
            } else {
                vertex2 = GeometricHelper.symmetric(vertex1, center);
            }
        }
        // assume un asse per il calcolo dei punti medi dell'iperbole
        final DraftVector axis = new DraftVector(vertex1, center);
        // assume il simmetrico di passingBy rispetto all'asse
        final Point2D axisSymm = GeometricHelper.symmetric(passingBy, axis);
        // assume il simmetrico di passingBy rispetto al centro
        final Point2D centerSymm = GeometricHelper.symmetric(passingBy, center);
        // individua il punto medio fra passingBy e il suo simmetrico rispetto all'asse
        this.middle = GeometricHelper.middlePoint(passingBy, axisSymm);
        // middle lies on the axis beside the branch holding passingBy, so the vertex nearer to it
        // is that branch's vertex.
        this.vertex = middle.distance(vertex1) < middle.distance(vertex2) ?
                vertex1 : vertex2;
        // semi-asse maggiore
        this.maxSemiAxis = center.distance(vertex);
        // semi-asse minore
        this.minSemiAxis = this.getHyperbolaMinSemiAxis();
        // individua l'equazione dell'iperbole
        Point2D[] points = {
            vertex1, vertex2, passingBy, centerSymm, axisSymm
        };
        this.equation = GeometricHelper.computeApproxEquation(points);
    }

    /**
     * The conjugate contributes its branches through addShapePoints, not getShape, so building it
     * never recurses further.
     */
    public Shape getShape(final Iterable<ScriptoriumPoint> drawingPoints,
            final boolean asymptotes) {
        final Path2D shape = new Path2D.Double();
        this.addShapePoints(shape, drawingPoints, asymptotes);
        if (this.hyperbolaDefinition.getNumBranches() == 4) {
            HyperbolaEquation coniugata = this.coniugata(drawingPoints);
            coniugata.addShapePoints(shape, drawingPoints, asymptotes);
        }
        return shape;
    }
    
    private HyperbolaEquation coniugata(final Iterable<ScriptoriumPoint> drawingPoints) {
        HyperbolaDefinition coniugata = new DefinizioneConiugata(hyperbolaDefinition,
                this.maxSemiAxis, this.minSemiAxis);
        return new HyperbolaEquation(coniugata, drawingPoints);
    }
    
    /**
     * Start and end are first moved onto the curve; then the main vertex's branch is drawn on both
     * sides of the axis (verso 1 and -1), and with more than one branch the opposite vertex gets
     * the same two half-branches with the same step.
     */
    private void addShapePoints(final Path2D shape,
            final Iterable<ScriptoriumPoint> drawingPoints,
            final boolean asymptotes) {
        Point2D startPoint2D = hyperbolaDefinition.getStart2D(drawingPoints);
        Point2D endPoint2D = hyperbolaDefinition.getEnd2D(drawingPoints);
        Point2D start = this.nearestPoint(startPoint2D);
        Point2D end = this.nearestPoint(endPoint2D);
        double step = middle.distance(vertex) / N_POINTS;
        this.buildRamo(vertex, step, 1, start, end, asymptotes, shape);
        this.buildRamo(vertex, step, -1, start, end, asymptotes, shape);
        if (this.hyperbolaDefinition.getNumBranches() > 1) {
            Point2D branchVertex = vertex.equals(vertex1) ? vertex2 : vertex1;
            this.buildRamo(branchVertex, step, 1, start, end, asymptotes, shape);
            this.buildRamo(branchVertex, step, -1, start, end, asymptotes, shape);
        }
    }
    
    /**
     * With x = a cosh t and y = b sinh t, the axial distance d of middle gives t = arcosh(d / a)
     * and its offset gives b = offset / sinh t; e.g. a = 3, d = 5, offset 8 gives cosh t = 5/3,
     * sinh t = 4/3, b = 6. If passingBy sits at the vertex, sinh t is 0 and the result is not
     * finite.
     */
    private double getHyperbolaMinSemiAxis() {
        double distance = center.distance(middle);
        double elong = middle.distance(passingBy);
        double arc = GeometricHelper.arcosh(distance / maxSemiAxis);
        return elong / Math.sinh(arc);
    }
    
    /**
     * Funzione che individua il punto sull'iperbole più vicino al punto dato.
     *
     * @param point le coordinate del punto
     * @return le coordinate del punto dell'iperbole più vicino al punto
     */
    private Point2D nearestPoint(Point2D point) {
        // Searches each branch separately and keeps the closer result; on a tie the second
        // vertex's branch wins.
        Point2D near1 = this.nearestPoint(point, vertex1);
        Point2D near2 = this.nearestPoint(point, vertex2);
        return point.distance(near1) < point.distance(near2) ? near1 : near2;
    }
    
    /**
     * Funzione che individua il punto sul ramo dell'iperbole più vicino al punto dato.
     *
     * @param point le coordinate del punto
     * @param branchVertex il vertice del ramo
     * @return le coordinate del punto del ramo più vicino al punto
     */
    private Point2D nearestPoint(Point2D point, Point2D branchVertex) {
        // Each round projects the current guess on the axis, builds the hyperbola point at the
        // same perpendicular offset on the guess's side and takes the tangent there; of the foot
        // of point on that tangent and the tangent's crossing with the line from point to the
        // vertex, the one with the smaller absolute equation value becomes the next guess. It
        // repeats until that value is at most 1000; a failed intersection is rethrown unchecked.
        DraftVector axis = new DraftVector(center, branchVertex);
        DraftVector vertexVector = new DraftVector(point, branchVertex);
        double elong;
        Point2D nearest = point;
        do {
            Point2D axisPoint = GeometricHelper.nearestPoint(axis, nearest);
            elong = axisPoint.distance(nearest);
            Point2D secondConicPoint = getHyperbolaPointByElong(axis, elong, +1);
            Point2D second = findNext(nearest, secondConicPoint, axis);
            DraftVector tangent = equation.tangent(second);
            Point2D candidate1 = GeometricHelper.nearestPoint(tangent, point);
            // tenta di individuare l'intersezione fra le due rette
            Point2D candidate2;
            try {
                candidate2 = GeometricHelper.intersection(vertexVector, tangent);
            } catch (InvalidValueException exc) {
                throw new RuntimeException(exc);
            }
            nearest = Math.abs(equation.value(candidate1)) > Math.abs(equation.value(candidate2)) ?
                    candidate2 : candidate1;
        } while (Math.abs(equation.value(nearest)) > 1000);
        return nearest;
    }

    /**
     * Keeps the estimate on the guess's side of the axis; e.g. with the x-axis as axis, conicPoint
     * (5, 4) and point (4, -3), the mirror (5, -4) is nearer and is returned.
     */
    private static Point2D findNext(Point2D point, Point2D conicPoint, DraftVector axis) {
        Point2D symmPoint = GeometricHelper.symmetric(conicPoint, axis);
        return point.distance(conicPoint) > point.distance(symmPoint) ?
                symmPoint : conicPoint;
    }
    
    /**
     * Inverts the offset: t = arsinh(elong / b), then the point lies a cosh t along the axis from
     * its start and elong to the side chosen by verso; e.g. a = 3, b = 6, elong 8 gives sinh t =
     * 4/3 and distance 5.
     */
    private Point2D getHyperbolaPointByElong(DraftVector axis, double elong,
            int verso) {
        double sinh = elong / minSemiAxis;
        double arch = GeometricHelper.arsinh(sinh);
        double distance = Math.cosh(arch) * maxSemiAxis;
        Point2D axisPoint = GeometricHelper.shift(axis, distance);
        double dx = axis.getDx(), dy = axis.getDy();
        return GeometricHelper.shift(axisPoint,
                verso * dy, - verso * dx, elong);
    }

    /**
     * Every half-branch opens its own subpath at its vertex, so branches and asymptotes are not
     * joined to earlier segments.
     */
    private void buildRamo(final Point2D branchVertex, final double step,
            final int verso,
            final Point2D start, final Point2D end,
            final boolean asymptotes, Path2D shape) {
        // inizio ramo
        shape.moveTo(branchVertex.getX(), branchVertex.getY());
        // prosegue
        DraftVector prevTan = equation.tangent(branchVertex);
        for (int index = 1; index <= N_POINTS; index++) {
            double delta = step * index;
            prevTan = addPoint(branchVertex, delta, prevTan, verso, shape);
        }
        // aggiunge i punti di inizio e fine
        prevTan = addPoint(branchVertex, start, prevTan, verso, shape);
        prevTan = addPoint(branchVertex, end, prevTan, verso, shape);
        // aggiunge l'asintoto
        if (asymptotes) {
            // Direction (a, b times verso) in the axis frame, rotated by the axis angle about the
            // center, gives this side's asymptote of slope b / a.
            Point2D directionPoint = GeometricHelper.shift(center, maxSemiAxis,
                    minSemiAxis * verso, 1);
            double xc = center.getX(), yc = center.getY();
            double dx = branchVertex.getX() - xc, dy = branchVertex.getY() - yc;
            double alpha = Math.atan2(dy, dx);
            AffineTransform transform = AffineTransform.getRotateInstance(alpha, xc, yc);
            directionPoint = transform.transform(directionPoint, null);
            DraftVector asymVector = new DraftVector(center, directionPoint);
            shape.moveTo(xc, yc);
            // The ray reaches the farthest projection among the last sample, start and end, so its
            // length matches the drawn extent.
            double delta = step * N_POINTS;
            Point2D conicPoint = getHyperbolaPoint(center, branchVertex, minSemiAxis, delta, verso);
            Point2D point = GeometricHelper.nearestPoint(asymVector, conicPoint);
            double maxDistance = center.distance(point);
            point = GeometricHelper.nearestPoint(asymVector, start);
            maxDistance = Math.max(maxDistance, center.distance(point));
            point = GeometricHelper.nearestPoint(asymVector, end);
            maxDistance = Math.max(maxDistance, center.distance(point));
            point = GeometricHelper.shift(asymVector, maxDistance);
            shape.lineTo(point.getX(), point.getY());
        }
    }
    
    /**
     * A point on the other side of the axis, or not farther along the axis than the current path
     * end, is ignored and the previous tangent returned; otherwise the curve point at the point's
     * axial delta is added, not the point itself.
     */
    private DraftVector addPoint(Point2D branchVertex, Point2D point,
            DraftVector prevTan, int verso, Path2D shape) {
        DraftVector tan;
        DraftVector axis = new DraftVector(center, branchVertex);
        Point2D last = shape.getCurrentPoint();
        Point2D symmLast = GeometricHelper.symmetric(last, axis);
        if (point.distance(last) < point.distance(symmLast)) {
            double delta = getDelta(branchVertex, point, axis);
            double lastDelta = getDelta(branchVertex, last, axis);
            if (lastDelta < delta) {
                tan = addPoint(branchVertex, delta, prevTan, verso, shape);
            } else {
                tan = prevTan;
            }
        } else {
            tan = prevTan;
        }
        return tan;
    }
    
    /**
     * Unsigned distance from the vertex to the point's foot on the axis, so a point behind the
     * vertex also gives a positive delta.
     */
    private static double getDelta(final Point2D branchVertex, final Point2D point,
                                   final DraftVector axis) {
        Point2D axisPoint = GeometricHelper.nearestPoint(axis, point);
        return branchVertex.distance(axisPoint);
    }

    /**
     * Returns the new tangent so the next call can pass it as prevTan; each quadratic segment's
     * control point is where the previous and new tangents cross, and segments ending more than 10
     * a from the vertex, or whose tangents do not intersect, are drawn straight.
     */
    private DraftVector addPoint(final Point2D branchVertex,
                                 final double delta,
                                 final DraftVector prevTan,
                                 final int verso,
                                 final Path2D shape) {
        Point2D conicPoint = getHyperbolaPoint(center, branchVertex,
                minSemiAxis, delta, verso);
        double x = conicPoint.getX(), y = conicPoint.getY();
        // calcola la tangente
        DraftVector tan = equation.tangent(conicPoint);
        if (conicPoint.distance(branchVertex) > 10 * maxSemiAxis) {
            // ramo verso l'asintoto
            shape.lineTo(x, y);
        } else {
            // quando possibile, utilizza una curva di Bezier
            try {
                Point2D bezier = GeometricHelper.intersection(prevTan, tan);
                double bx = bezier.getX(), by = bezier.getY();
                shape.quadTo(bx, by, x, y);
            } catch (InvalidValueException exc) {
                // intersezione fra le tangenti non determinabile
                System.out.println(exc.toString());
                shape.lineTo(x, y);
            }
        }
        return tan;
    }

    /**
     * a is recomputed from center and branchVertex; the axis point moves delta outward from the
     * vertex and the offset is b sinh(arcosh(d / a)). E.g. center (0, 0), vertex (3, 0), b = 6,
     * delta 2: d = 5, offset 8, giving (5, -8) for verso 1.
     */
    public static Point2D getHyperbolaPoint(final Point2D center,
                                            final Point2D branchVertex,
                                            final double minSemiAxis,
                                            final double delta,
                                            final int verso) {
        double dx = branchVertex.getX() - center.getX();
        double dy = branchVertex.getY() - center.getY();
        double maxSemiAxis = center.distance(branchVertex);
    	Point2D axisPoint = GeometricHelper.shift(branchVertex, dx, dy, delta);
        double distance = center.distance(axisPoint);
        double arc = GeometricHelper.arcosh(distance / maxSemiAxis);
        final double elong = Math.sinh(arc) * minSemiAxis;
        return GeometricHelper.shift(axisPoint,
                dy * verso, - dx * verso, elong);
    }
    
    /**
     * Individua il punto sull'iperbole più vicino al punto dato e imposta il
     * riferimento ad esso.
     *
     * @param scriptoriumPoint il punto da agganciare all'iperbole
     */
    public void snap(ScriptoriumPoint scriptoriumPoint) {
        Point2D point = scriptoriumPoint.getPoint2D();
        // nearestPoint keeps iterating until the equation residual is small enough, so this call
        // may take several rounds.
        Point2D hyperbolaPoint = this.nearestPoint(point);
        // imposta la posizione basata sul punto più vicino ottenuto
        scriptoriumPoint.setSnap(hyperbolaPoint);
    }

    /**
     * Funzione che restituisce la retta tangente nel punto dell'iperbole
     * indicato.
     * @param point un punto
     * @return la retta tangente all'iperbole in tal punto
     */
    public DraftVector tangent(ScriptoriumPoint point) {
        // The point's coordinates are used as they are, without snapping.
        Point2D point2D = point.getPoint2D();
        return equation.tangent(point2D);
    }


}
