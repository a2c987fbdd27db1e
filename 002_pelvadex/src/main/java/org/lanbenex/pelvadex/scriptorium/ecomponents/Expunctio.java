/*
 * Component bound to the expunctio element, a ValuedComposite. accept routes visitors to their
 * Expunctio overload. make, as its ComponentFactory method, returns a new Expunctio wrapping the
 * given element instead of rebinding this one.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.Serializable;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * An edition component marking phrase words (or morphemes) to be effaced.
 */
public class Expunctio extends ValuedComposite<Expunctio> implements
ComponentFactory<Expunctio>, Serializable {

	private static final long serialVersionUID = 1L;

	public Expunctio() {
		super();
	}
	
	public Expunctio(EditionComponent<?> parent) {
		super(parent);
	}

	public Expunctio(Element element) {
		super(element);
	}

	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}

	public Expunctio make(Element element) {
		return new Expunctio(element);
	}

	@Override
	public String getElementName() {
		return "expunctio";
	}
}
