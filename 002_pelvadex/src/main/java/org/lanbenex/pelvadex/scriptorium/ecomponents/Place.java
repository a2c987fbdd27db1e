/*
 * A place in the text: content that may point to ontology classes through inherited references. It
 * adds a readable toString, dispatch to the visitor's Place overload and a deprecated factory hook
 * for place elements.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.Serializable;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Place extends OntologyReferenceComposite<Place> implements
		ComponentFactory<Place>, Serializable {

	private static final long serialVersionUID = 1L;

	public Place() {
		super();
	}

	public Place(EditionComponent<?> parent) {
		super(parent);
	}

	public Place(Element element) {
		super(element);
	}

	/**
	 * Gives the content's toString, then a space and the bracketed reference list when there is at
	 * least one reference. Content x with reference Foo gives "x [Foo]".
	 */
	@Override
	public String toString() {
		Content content = getContent();
		String place = content.toString();
		List<OntologyReference> reference = getOntologyReferences();
		if (reference.size() != 0)
			place += " " + reference.toString();
		return place;
	}

	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	@Deprecated
	public Place make(Element element) {
		return new Place(element);
	}

	@Override
	public String getElementName() {
		return "place";
	}

}
