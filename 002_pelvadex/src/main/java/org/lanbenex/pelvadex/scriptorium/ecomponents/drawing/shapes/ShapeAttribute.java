/*
 * Stores a named boolean flag as the "name" and "value" attributes of its own element, as a leaf
 * attached under a basic shape; make rebuilds one from a parsed DOM element.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionLeaf;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class ShapeAttribute extends EditionLeaf<ShapeAttribute> implements ComponentFactory<ShapeAttribute> {

	private static final String NAME_ATTRIBUTE = "name";
	
	private static final String VALUE_ATTRIBUTE = "value";
	
	public ShapeAttribute() {
	}
	
	public ShapeAttribute(AbstractBasicShape<?> shape) {
		super(shape);
	}
	
	public ShapeAttribute(Element element) {
		super(element);
	}
	
	public void setName(String name) {
		setStringAttribute(NAME_ATTRIBUTE, name);
	}
	
	public void setValue(boolean value) {
		setBooleanAttribute(VALUE_ATTRIBUTE, value);
	}
	
	public String getName() {
		return getStringAttribute(NAME_ATTRIBUTE);
	}
	
	public boolean getValue() {
		// An absent value attribute reads as false.
		return getBooleanAttribute(VALUE_ATTRIBUTE, false);
	}
	
	@Override
	public String getElementName() {
		return ComponentType.SHAPEATTRIBUTE.getName();
	}

	/**
	 * Visitors are not dispatched to this leaf, so a visitor walk never reaches it.
	 */
	@Override
	public void accept(EditionVisitor visitor) {
		// Niente da fare.
	}

	@Override
	public ShapeAttribute make(Element element) {
		return new ShapeAttribute(element);
	}
}
