/*
 * Quadratus is a leaf bound to the element name "qdr" that carries no text of its own, dispatches
 * to visitors and can be built from an existing element.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Quadratus extends EditionLeaf<Quadratus> 
									   implements ComponentFactory<Quadratus> {

	public Quadratus() {
		
	}

	public Quadratus(Element element) {
		super(element);
	}

	public Quadratus(EditionComponent<?> parent) {
		super(parent);
	}

	/**
	 * Reports a fixed length of one whatever the element holds, so text-length counts treat it as
	 * a single position.
	 */
	@Override
	public int getTextLength() {
		return 1;
	}
	
	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}
	
	@Deprecated
	@Override
	public Quadratus make(Element element) {
		return new Quadratus(element);
	}

	@Override
	public String getElementName() {
		return "qdr";
	}	

	
}
