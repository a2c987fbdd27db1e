package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.Serializable;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * Represent a text unit.
 * It has a <i>label</i> attribute and a <i>note</i> attribute.
 * 
 */
public class Unit extends EditionLeaf<Unit>
	implements ComponentFactory<Unit>, Numerable, Serializable {

    private static final long serialVersionUID = 1L;

    private static final String LABEL = "label";

    private static final String NOTE = "note";

    /**
     * The order is held only in this field and never written to the element. It stays 0 until
     * setOrder is called.
     */
    private int order;

    /**
     * Construct a empty edition component.
     */
    public Unit() {
    }

    /**
     * Construct a text unit based in one existent element.
     */
    public Unit(Element element) {
	super(element);
    }

    /**
     * Construct a empty edition leaf with a concrete parent edition component.
     */
    public Unit(EditionComponent<?> parent) {
	super(parent);
    }

    @Override
    public int getOrder() {
	return order;
    }

    @Override
    /**
     * Set the order number of a text unit to be show in the tree-view, in dialogs, etc.
     * 
     * @param order
     */
    public void setOrder(int order) {
	this.order = order;
    }

    public void setLabel(String label) {
	setStringAttribute(LABEL, label, true);
    }

    public String getLabel() {
	return getStringAttribute(LABEL);
    }

    /**
     * The argument is stored under the note key, whatever its name says.
     */
    public void setNote(String label) {
	setStringAttribute(NOTE, label, true);
    }

    public String getNote() {
	return getStringAttribute(NOTE);
    }

    /**
     * A unit counts as one unit of text.
     */
    @Override
    public int getTextLength() {
	return 1;
    }

    /**
     * getLabel and getNote must not return null here, because isEmpty is called on both. Example:
     * order 3, label "a" and note "x" give "3 [a]: x". With an empty label and note the result is
     * just "3".
     */
    @Override
    public String toString() {
	String label = getLabel();
	String note = getNote();
	String labelPart = label.isEmpty() ? "" : " [" + label + "]";
	String notePart = note.isEmpty() ? "" : ": " + note;
	return getOrder() + labelPart + notePart;
    }

    @Override
    public void accept(EditionVisitor visitor) {
	visitor.visit(this);

    }

    @Override
    @Deprecated
    /**
     * Make a new <code>Unit</code> object from an <code>Element</code>
     */
    public Unit make(Element element) {
	// Returns a new Unit over the element and leaves this one untouched.
	return new Unit(element);
    }

    @Override
    public String getElementName() {
	return "unit";
    }
}
