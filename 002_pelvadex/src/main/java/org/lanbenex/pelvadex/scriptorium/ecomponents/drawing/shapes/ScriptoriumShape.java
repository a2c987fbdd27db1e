/*
 * Wraps one concrete shape as a child node of an edition composite and adds an integer id, visitor
 * hooks and a reference object. getShape finds the child by probing each known shape type in a
 * fixed order and returns the first match. snapPoints uses that shape to select which of the given
 * points belong to it, then levels them to a common y.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComposite;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Glyph;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.IdentifiedComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.old.CircleByApproximation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.old.CircleByPoints;
import org.lanbenex.pelvadex.scriptorium.ecomponents.old.Segment;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.GlyphVisitor;
import org.w3c.dom.Element;

/**
 * A shape composite holding one of the concrete shapes.
 * 
 * 
 */
public class ScriptoriumShape extends EditionComposite<ScriptoriumShape>
    implements ComponentFactory<ScriptoriumShape>, Glyph
{
    private static final long serialVersionUID = 1L;
    /**
     * Attribute key for the id that getId and setId read and write.
     */
    private static final String ID = "id";

    public ScriptoriumShape()
    {
        super();
    }

    public ScriptoriumShape(Element element)
    {
        super(element);
    }

    public ScriptoriumShape(EditionComponent<?> parent)
    {
        super(parent);
    }

    @Override
    public String getElementName()
    {
        return ComponentType.SHAPE.getName();
    }

    @Override
    public void accept(EditionVisitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public ScriptoriumShape make(Element element)
    {
        return new ScriptoriumShape(element);
    }

    /**
     * @return the first contained shape found, or null.
     */
    public AbstractShape<?> getShape()
    {
        // Types are probed in this order, so if several kinds of child were present, the earlier
        // type in the chain wins. The result is null when no type matched.
        AbstractShape<?> shape = getArc();
        if (shape == null)
        {
            shape = getCircleByCenter();
        }
        if (shape == null)
        {
            shape = getCircleByApproximation();
        }
        if (shape == null)
        {
            shape = getCircleByPoints();
        }
        if (shape == null)
        {
            shape = getSegment();
        }
        if (shape == null)
        {
            shape = getBezier();
        }
        if (shape == null)
        {
            shape = getEllipse();
        }
        if (shape == null)
        {
            shape = getEllipseByPoints();
        }
        if (shape == null)
        {
            shape = getLine();
        }
        return shape;
    }

    public Arc getArc()
    {
        // Each getter constructs a fresh instance of the wanted type on every call and hands it to
        // getFirstNodeByType.
        return getFirstNodeByType(new Arc());
    }

    public Segment getSegment()
    {
        return getFirstNodeByType(new Segment());
    }

    public CircleByCenter getCircleByCenter()
    {
        return getFirstNodeByType(new CircleByCenter());
    }

    public CircleByApproximation getCircleByApproximation()
    {
        return getFirstNodeByType(new CircleByApproximation());
    }

    public CircleByPoints getCircleByPoints()
    {
        return getFirstNodeByType(new CircleByPoints());
    }

    public Bezier getBezier()
    {
        return getFirstNodeByType(new Bezier());
    }

    public Ellipse getEllipse()
    {
        return getFirstNodeByType(new Ellipse());
    }

    public EllipseByPoints getEllipseByPoints()
    {
        return getFirstNodeByType(new EllipseByPoints());
    }

    public Line getLine()
    {
        return getFirstNodeByType(new Line());
    }

    @Override
    public void setId(int id)
    {
        setIntAttribute(ID, id);
    }

    @Override
    public int getId()
    {
        return getIntAttribute(ID);
    }

    @Override
    public void accept(GlyphVisitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public IdentifiedComponent<?> getReference()
    {
        // A new ShapeReference is built on each call, tied to this shape and its current listener.
        return new ShapeReference(this, getListener());
    }

    /**
     * Snaps the shape's points to the mean of their y coordinates.
     *
     * @param points the candidate points
     */
    public void snapPoints(Iterable<ScriptoriumPoint> points)
    {
        AbstractShape<?> innerShape = getShape();
        @SuppressWarnings({ "unchecked", "rawtypes" })
        List<ScriptoriumPoint> shapePoints =
                ShapeAdapter.getShapePoints(innerShape, points);
        double ySum = 0;
        for (ScriptoriumPoint point : shapePoints)
        {
            ySum += point.getY();
        }
        // Example: points at y 2 and 4 give a mean of 3, and each is snapped to its own x with y
        // 3. An empty list yields a NaN mean, but the second loop then moves nothing.
        double yMean =
                ySum / shapePoints.size();
        for (ScriptoriumPoint point : shapePoints)
        {
            double x = point.getX();
            // x is kept, so only the vertical position is levelled.
            point.setSnap(x, yMean);
        }
    }
}
