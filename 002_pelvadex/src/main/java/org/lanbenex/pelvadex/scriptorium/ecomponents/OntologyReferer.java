/*
 * Stores the ontology references of a composite as its direct children. Adding appends a child,
 * setting first removes each direct OntologyReference child and then adds the new ones, and
 * reading collects the direct children that are OntologyReference instances, in child order. A
 * referer holds only the composite, so any number of referers built over one composite see the
 * same references.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the ontology references of a composite as its direct children.
 */
public class OntologyReferer implements OntologyRefererInterface {

	private EditionComposite<?> component;

	public OntologyReferer(EditionComposite<?> component) {
		this.component = component;
	}

	@Override
	public void addOntologyReference(OntologyReference ontology_reference) {
		component.addChild(ontology_reference);
	}

	@Override
	public void setOntologyReference(OntologyReference ontology_reference) {
		// Because removal comes first, a set call drops the earlier references instead of
		// appending to them.
		removeOntologyReferences();
		addOntologyReference(ontology_reference);
	}

	@Override
	public void setOntologyReferences(List<OntologyReference> ontology_references) {
		removeOntologyReferences();
		// An empty list leaves the composite with no references. A null list throws
		// NullPointerException, but only after the old references have already been removed.
		for (OntologyReference reference : ontology_references)
			addOntologyReference(reference);
	}

	/**
	 * Only the direct children count, so the references of nested components are left out.
	 */
	@Override
	public List<OntologyReference> getOntologyReferences() {
		List<OntologyReference> references = new ArrayList<OntologyReference>();
		for (EditionComponent<?> child : component.getChildren())
			if (child instanceof OntologyReference)
				references.add((OntologyReference) child);
		return references;
	}

	private void removeOntologyReferences() {
		// This loop runs over a separate list built by getOntologyReferences, not over the
		// children themselves, so removing children inside the loop does not disturb it.
		for (OntologyReference reference : getOntologyReferences())
			component.removeChild(reference);
	}

	@Override
	public EditionComponent<?> getComponent() {
		return component;
	}
}
