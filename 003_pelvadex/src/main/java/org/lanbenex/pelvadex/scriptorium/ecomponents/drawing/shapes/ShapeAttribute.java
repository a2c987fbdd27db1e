package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionLeaf;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * Shape attributes element.
 */
public class ShapeAttribute extends EditionLeaf<ShapeAttribute>
        implements ComponentFactory<ShapeAttribute> {

    /**
     * DOM attribute keys; each setter and its getter must share the same key.
     */
    private static final String NAME_ATTRIBUTE = "name";
    private static final String VALUE_ATTRIBUTE = "value";

    /**
     * Empty constructor for blank instance
     */
    public ShapeAttribute() {
    }

    /**
     * ShapeAttribute constructor from parent. This also create the related
     * ShapeAttribute Element to be possibly added to the parent component DOM
     * element.
     *
     * @param shapeChild parent shape.
     */
    public ShapeAttribute(final AbstractShape<?> shapeChild) {
        super(shapeChild);
    }

    /**
     * ShapeAttribute constructor from an element.
     * @param element the DOM element
     */
    public ShapeAttribute(final Element element) {
        super(element);
    }

    /**
     * Sets shape attribute name.
     * @param name
     */
    public void setName(final String name) {
        setStringAttribute(NAME_ATTRIBUTE, name);
    }

    /**
     * Sets shape attribute value
     * @param value
     */
    public void setValue(final boolean value) {
        // Stored as a boolean attribute on the element and read back by getValue.
        setBooleanAttribute(VALUE_ATTRIBUTE, value);
    }

    /**
     * Returns shape attribute name.
     * @return a String corresponding to the name attribute
     */
    public String getName() {
        return getStringAttribute(NAME_ATTRIBUTE);
    }

    /**
     * Returns shape attribute value.
     * @return a boolean corresponding to the value attribute.
     */
    public boolean getValue() {
        // A missing value attribute reads as false, so a new attribute reports false until
        // setValue is called.
        return getBooleanAttribute(VALUE_ATTRIBUTE, false);
    }

    @Override
    public String getElementName() {
        return ComponentType.SHAPEATTRIBUTE.getName();
    }

    /**
     * Deliberately empty: visitors walking the component tree do nothing with shape attributes.
     */
    @Override
    public void accept(final EditionVisitor visitor) {
    }

    @Override
    public ShapeAttribute make(final Element element) {
        return new ShapeAttribute(element);
    }
}
