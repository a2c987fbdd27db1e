/*
 * Reading is a valued composite bound to the "reading" element. Its constructors forward to
 * ValuedComposite, and it adds only its element name, visitor dispatch and a factory method.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Reading extends ValuedComposite<Reading> implements ComponentFactory<Reading> {

	public Reading() {
		super();
	}
	
	public Reading(EditionComponent<?> parent) {
		super(parent);
	}
	
	/**
	 * Wraps an existing DOM element, as ReadingTest does with an element made by the shared test
	 * document.
	 */
	public Reading(Element element) {
		super(element);
	}

	@Override
	@Deprecated
	public Reading make(Element element) {
		return new Reading(element);
	}

	@Override
	public String getElementName() {
		return "reading";
	}
	
	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}	

}
