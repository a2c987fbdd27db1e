/*
 * Edition component bound to an enunciatio element, built on NonemptyValuedComposite. It sends
 * visitors to their Enunciatio overload and, as its own ComponentFactory, wraps a given element in
 * a new Enunciatio.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.Serializable;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Enunciatio extends NonemptyValuedComposite<Enunciatio> implements
		ComponentFactory<Enunciatio>, Serializable {
	
	private static final long serialVersionUID = 1L;

	public Enunciatio() {
		super();
	}

	public Enunciatio(EditionComponent<?> parent) {
		super(parent);
	}

	public Enunciatio(Element element) {
		super(element);
	}

	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public Enunciatio make(Element element) {
		return new Enunciatio(element); 
	}

	@Override
	public String getElementName() {
		return "enunciatio";
	}
}
