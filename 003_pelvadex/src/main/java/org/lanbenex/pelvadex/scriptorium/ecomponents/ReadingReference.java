/*
 * ReadingReference is a leaf bound to the "readingreference" element that prints as a single
 * ampersand and dispatches to visitors.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class ReadingReference extends EditionLeaf<ReadingReference> 
                              implements ComponentFactory<ReadingReference> {

	/**
	 * Unlike most components here, the parent constructor accepts only a DescriptionItem.
	 */
	public ReadingReference(DescriptionItem parent) {
		super(parent);
	}
	
	public ReadingReference() {
		super();
	}
	
	public ReadingReference(Element element) {
		super(element);
	}
	
	/**
	 * Prints a fixed marker rather than anything read from the element.
	 */
	@Override
	public String toString() {
		return "&";
	}
	
	@Deprecated
	@Override
	public ReadingReference make(Element element) {
		return new ReadingReference(element);
	}

	@Override
	public String getElementName() {
		return "readingreference";
	}
	
	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}	
	
}
