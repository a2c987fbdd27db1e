package org.lanbenex.pelvadex.scriptorium.ecomponents;

/**
 * Stands for a missing reference: its id is empty and resolves to no ontology class.
 */
public class NullOntologyReference implements OntologyReferenceInterface {

	@Override
	public String getOntologyId() {
		return "";
	}

	@Override
	public String toString() {
		return "";
	}
}
