package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.Serializable;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * Represent a text part.
 * It refers to a part of one of the ontologies defined in the referenced ontologies <code>EditionComponent</code> with the name "ontologies".
 *    
 * @see Ontologies
 */
public class TextPart extends
		OntologyReferenceNonvaluedComposite<TextPart> implements
		ComponentFactory<TextPart>, Numerable, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The order is held only in this field and is never written to the element. It stays 0 until
     * setOrder is called.
     */
    private int order;

    /**
     * Construct a empty edition component.
     */
    public TextPart() {
    }

    /**
     * Construct a text part based in one existent element.
     */
    public TextPart(Element element) {
	super(element);
    }

    /**
     * Construct a empty edition part with a concrete parent edition component.
     */
    public TextPart(EditionComponent<?> parent) {
	super(parent);
    }

    @Override
    public int getOrder() {
	return order;
    }

    /**
     * Set the order number of a text part to be show in the tree-view, in dialogs, etc.
     * 
     * @param order
     */
    public void setOrder(int order) {
	this.order = order;
    }

    /**
     * A text part counts as one unit of text, whatever it contains.
     */
    @Override
    public int getTextLength() {
	return 1;
    }

    @Override
    public void accept(EditionVisitor visitor) {
	visitor.visit(this);

    }

    /**
     * Wraps the given element in a new TextPart and leaves this instance unchanged.
     */
    @Override
    @Deprecated
    public TextPart make(Element element) {
	return new TextPart(element);
    }

    @Override
    public String getElementName() {
	return "part";
    }
}
