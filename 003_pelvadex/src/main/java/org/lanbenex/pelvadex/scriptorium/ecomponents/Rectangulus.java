/*
 * Rectangulus is a leaf for the "rtt" element built the same way as Quadratus: no text of its own,
 * visitor dispatch and a factory.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Rectangulus extends EditionLeaf<Rectangulus> 
									   implements ComponentFactory<Rectangulus> {
	
	public Rectangulus() {
		super();
	}

	public Rectangulus(Element element) {
		super(element);
	}

	public Rectangulus(EditionComponent<?> parent) {
		super(parent);
	}
	
	/**
	 * Counts as one position in text length regardless of element content.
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
	public Rectangulus make(Element element) {
		return new Rectangulus(element);
	}

	@Override
	public String getElementName() {
		return "rtt";
	}	
	
}
