/*
 * A publication holder with no value of its own, only ontology references. Header finds it with a
 * first-of-type lookup and reports its first reference. It adds a labelled toString, visitor
 * dispatch and a factory hook.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Publication extends
		OntologyReferenceNonvaluedComposite<Publication> implements
		ComponentFactory<Publication> {

	public Publication() {
		super();
	}

	public Publication(Element element) {
		super(element);
	}

	public Publication(EditionComponent<?> parent) {
		super(parent);
	}

	/**
	 * Always includes the list, even when it is empty: no references gives "publication: []", and
	 * one reference Foo gives "publication: [Foo]".
	 */
	@Override
	public String toString() {
		return "publication: " + getOntologyReferences().toString();
	}

	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public Publication make(Element element) {
		return new Publication(element);
	}

	@Override
	public String getElementName() {
		return "publication";
	}

}
