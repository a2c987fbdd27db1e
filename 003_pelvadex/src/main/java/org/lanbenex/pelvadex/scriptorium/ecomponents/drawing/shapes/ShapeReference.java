package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionListener;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Glyph;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.IdentifiedComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.Reference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * ScriptoriumShape reference class, identifies a single shape. Implements the ComponentFactory
 * interface for shape reference instantiated from an element. Implements
 * Reference interface for getting the referenced shape from a drawing.
 */
public class ShapeReference extends IdentifiedComponent<ShapeReference> implements
        ComponentFactory<ShapeReference>, Reference {

    /**
     * Shape reference empty constructor
     */
    public ShapeReference() {
        super();
    }

    /**
     * Creates a Shape reference component from DOM element
     *
     * @param shapeReferenceElement
     */
    public ShapeReference(final Element shapeReferenceElement) {
        super(shapeReferenceElement);
    }

    /**
     * Shape reference constructor from the associated shape.
     * @param scriptoriumShape the reference shape
     * @param listener drawing shape component listener
     */
    public ShapeReference(final ScriptoriumShape scriptoriumShape,
            final EditionListener listener) {
        super(scriptoriumShape);
        // The shape's id is copied at construction, so later changes to the shape's id do not
        // reach this reference, and it still resolves by the old id.
        setId(scriptoriumShape.getId());
        setListener(listener);
    }

    @Override
    public String getElementName() {
        return ComponentType.SHAPEREFERENCE.getName();
    }

    @Override
    public ShapeReference make(final Element element) {
        return new ShapeReference(element);
    }

    /**
     * Deliberately empty: visitors do nothing with shape references.
     */
    @Override
    public void accept(final EditionVisitor visitor) {
    }

    /**
     * @see org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.Reference#getGlyph(Drawing)
     */
    @Override
    public Glyph getGlyph(final Drawing drawing) {
        // Resolution is left to the drawing, using this reference. The drawing's own lookup
        // decides the result when no shape there matches.
        return drawing.getShape(this);
    }
}
