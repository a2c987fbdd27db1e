/*
 * Gives a valued composite the ontology reference operations by wrapping itself in a new
 * OntologyReferer on each call. The references are stored only as this composite's own
 * OntologyReference children, and no copy is kept in a field, so every call sees the current
 * children.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.List;

import org.w3c.dom.Element;

/**
 * A valued composite whose ontology references are its OntologyReference children.
 */
public abstract class OntologyReferenceComposite<T extends EditionComponent<T>> extends
		ValuedComposite<T> implements OntologyRefererInterface {

	public OntologyReferenceComposite() {
		super();
	}

	public OntologyReferenceComposite(Element element) {
		super(element);
	}

	public OntologyReferenceComposite(EditionComponent<?> parent) {
		super(parent);
	}

	@Override
	public void addOntologyReference(OntologyReference ontology_reference) {
		new OntologyReferer(this).addOntologyReference(ontology_reference);
	}

	@Override
	public void setOntologyReference(OntologyReference ontology_reference) {
		new OntologyReferer(this).setOntologyReference(ontology_reference);
	}

	@Override
	public void setOntologyReferences(List<OntologyReference> ontology_references) {
		new OntologyReferer(this).setOntologyReferences(ontology_references);
	}

	@Override
	public List<OntologyReference> getOntologyReferences() {
		// The list is newly built on each call, so adding to it or removing from it leaves the
		// composite's children unchanged; call setOntologyReferences to store a change.
		return new OntologyReferer(this).getOntologyReferences();
	}
}
