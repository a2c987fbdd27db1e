/*
 * A valued leaf with the element name integratio; its text value is handled by ValuedLeaf. It adds
 * only visitor dispatch and a factory hook. make is marked deprecated but still wraps the given
 * element in a new instance.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.Serializable;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Integratio extends ValuedLeaf<Integratio> implements
		ComponentFactory<Integratio>,
		Serializable {

	private static final long serialVersionUID = 1L;

	public Integratio() {
		super();
	}

	public Integratio(Element element) {
		super(element);
	}

	public Integratio(EditionComponent<?> parent) {
		super(parent);
	}

	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	@Deprecated
	public Integratio make(Element element) {
		return new Integratio(element);
	}

	@Override
	public String getElementName() {
		return "integratio";
	}

}
