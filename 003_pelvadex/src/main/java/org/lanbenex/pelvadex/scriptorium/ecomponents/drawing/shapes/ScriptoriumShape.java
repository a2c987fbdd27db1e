package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComposite;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Glyph;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.IdentifiedComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.old.CircleByApproximation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.old.CircleByPoints;
import org.lanbenex.pelvadex.scriptorium.ecomponents.old.Segment;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.GlyphVisitor;
import org.w3c.dom.Element;

/**
 * Element representing a shape.
 */
public class ScriptoriumShape extends EditionComposite<ScriptoriumShape>
        implements ComponentFactory<ScriptoriumShape>, Glyph {

    /**
     * Attribute name under which the shape's numeric identifier is kept on its DOM element; setId
     * and getId must use the same key or stored ids will not read back.
     */
    private static final String ID = "id";

    /**
     * Empty constructor for making a shape blank 
     */
    public ScriptoriumShape() {
    }

    /**
     * ScriptoriumShape constructor from an element
     * @param element
     */
    public ScriptoriumShape(final Element element) {
        super(element);
    }

    /**
     * ScriptoriumShape constructor from parent. This also create the related
     * ScriptoriumShape element.
     * 
     * @param parentComponent parent component (Drawing)
     */
    public ScriptoriumShape(final EditionComponent<?> parentComponent) {
        super(parentComponent);
    }

    @Override
    public String getElementName() {
        return ComponentType.SHAPE.getName();
    }

    @Override
    public void accept(final EditionVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public ScriptoriumShape make(final Element element) {
        // Factory hook: wraps the given element in a new shape rather than copying this one, so
        // the result's element is the argument itself.
        return new ScriptoriumShape(element);
    }

    /**
     * This method gets the underlying shape for this.
     * @return an implementation of Shape, null if none is contained.
     */
    public AbstractShape<?> getShape() {
        // Probe order matters. When several kinds of shape child are present, the first kind found
        // in this order wins, so an Arc hides any other child. Null is returned only when none of
        // the nine kinds is present.
        AbstractShape<?> shape = getArc();
        if (shape == null) {
            shape = getCircleByCenter();
        }
        if (shape == null) {
            shape = getCircleByApproximation();
        }
        if (shape == null) {
            shape = getCircleByPoints();
        }
        if (shape == null) {
            shape = getSegment();
        }
        if (shape == null) {
            shape = getBezier();
        }
        if (shape == null) {
            shape = getEllipse();
        }
        if (shape == null) {
            shape = getEllipseByPoints();
        }
        if (shape == null) {
            shape = getLine();
        }
        return shape;
    }

    /**
     * This method return the contained Arc.
     * @return the Arc implementation contained in this instance of ScriptoriumShape
     */
    public Arc getArc() {
        // The blank instance passed in only selects which child type to look for; it is never
        // attached to this shape.
        return getFirstNodeByType(new Arc());
    }

    /**
     * Returns a segment shape.
     * @return a segment implementation contained in this instance of ScriptoriumShape
     */
    public Segment getSegment() {
        return getFirstNodeByType(new Segment());
    }

    /**
     * Returns a circle defined by its center.
     * @return a circle implementation contained in this instance of ScriptoriumShape
     */
    public CircleByCenter getCircleByCenter() {
        return getFirstNodeByType(new CircleByCenter());
    }

    /**
     * Returns a circle represented by a polygonal approximation.
     * @return a polygonal approximation implementation contained in this instance of ScriptoriumShape
     */
    public CircleByApproximation getCircleByApproximation() {
        return getFirstNodeByType(new CircleByApproximation());
    }

    /**
     * Returns a circle defined by three points.
     * @return a circle defined by three points, implementation contained in this instance of ScriptoriumShape
     */
    public CircleByPoints getCircleByPoints() {
        return getFirstNodeByType(new CircleByPoints());
    }

    /**
     * Returns a Bezier curve.
     * @return a bezier curve implementation contained in this instance of ScriptoriumShape
     */
    public Bezier getBezier() {
        return getFirstNodeByType(new Bezier());
    }

    /**
     * Returns an Ellipse.
     * @return an ellipse implementation contained in this instance of ScriptoriumShape
     */
    public Ellipse getEllipse() {
        return getFirstNodeByType(new Ellipse());
    }
    /**
     * Returns an Ellipse, defined by points.
     * @return an ellipse, defined by points, implementation contained in this instance of ScriptoriumShape
     */
    public EllipseByPoints getEllipseByPoints() {
        return getFirstNodeByType(new EllipseByPoints());
    }

    /**
     * Returns a line.
     * @return a line implementation contained in this instance of ScriptoriumShape
     */
    public Line getLine() {
        return getFirstNodeByType(new Line());
    }

    @Override
    public void setId(final int id) {
        // Written through the same ID attribute that getId reads back.
        setIntAttribute(ID, id);
    }

    @Override
    public int getId() {
        return getIntAttribute(ID);
    }

    @Override
    public void accept(final GlyphVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public IdentifiedComponent<?> getReference() {
        // Each call builds a new reference holding a copy of this shape's current id, so a
        // reference made earlier keeps the old id if setId is called later.
        return new ShapeReference(this, getListener());
    }
}
