/*
 * Gives a composite that has no value the same ontology reference operations, each done by a new
 * OntologyReferer built over this component. The references therefore live only as this
 * component's direct OntologyReference children, and nothing is cached between calls.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.List;

import org.w3c.dom.Element;

/**
 * A composite without a value whose ontology references are its OntologyReference children.
 */
public abstract class OntologyReferenceNonvaluedComposite<T extends EditionComponent<T>> extends
		EditionComposite<T> implements OntologyRefererInterface {

	public OntologyReferenceNonvaluedComposite() {
		super();
	}

	public OntologyReferenceNonvaluedComposite(Element element) {
		super(element);
	}

	public OntologyReferenceNonvaluedComposite(EditionComponent<?> parent) {
		super(parent);
	}

	@Override
	public void addOntologyReference(OntologyReference ontology_reference) {
		new OntologyReferer(this).addOntologyReference(ontology_reference);
	}

	@Override
	public void setOntologyReference(OntologyReference ontology_reference) {
		// Removes every direct OntologyReference child before adding the given one, so any earlier
		// references are replaced, not kept alongside it.
		new OntologyReferer(this).setOntologyReference(ontology_reference);
	}

	@Override
	public void setOntologyReferences(List<OntologyReference> ontology_references) {
		new OntologyReferer(this).setOntologyReferences(ontology_references);
	}

	@Override
	public List<OntologyReference> getOntologyReferences() {
		return new OntologyReferer(this).getOntologyReferences();
	}
}
