/*
 * A mathematical concept: content that may point to ontology classes through the references
 * inherited from OntologyReferenceComposite. It adds a readable toString, visitor dispatch and a
 * deprecated factory hook for mathconcept elements.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.Serializable;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class MathConcept extends
		OntologyReferenceComposite<MathConcept> implements
		ComponentFactory<MathConcept>, Serializable {

	private static final long serialVersionUID = 1L;

	public MathConcept() {
		super();
	}

	public MathConcept(EditionComponent<?> parent) {
		super(parent);
	}

	public MathConcept(Element element) {
		super(element);
	}

	/**
	 * Gives the content's toString, followed by the reference list in brackets when there is at
	 * least one reference. For example, content x with one reference Foo bar gives "x [Foo bar]",
	 * and with no references just "x".
	 */
	@Override
	public String toString() {
		Content content = getContent();
		String math_concept = content.toString();
		List<OntologyReference> reference = getOntologyReferences();
		if (reference.size() != 0)
			math_concept += " " + reference.toString();
		return math_concept;
	}

	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	@Deprecated
	public MathConcept make(Element element) {
		return new MathConcept(element);
	}

	@Override
	public String getElementName() {
		return "mathconcept";
	}

}
