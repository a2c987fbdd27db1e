package org.lanbenex.pelvadex.scriptorium.ecomponents;

/**
 * A reference to an ontology class, resolved through its id.
 */
public interface OntologyReferenceInterface {

	String getOntologyId();
}
