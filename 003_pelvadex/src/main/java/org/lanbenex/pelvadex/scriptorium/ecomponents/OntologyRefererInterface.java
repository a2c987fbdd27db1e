package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.List;

/**
 * Interfaccia riferitore ontologico
 */
public interface OntologyRefererInterface {
	
	/**
	 * Aggiunge un riferimento ontologico
	 */
	public void addOntologyReference(OntologyReference ontology_reference);
	
	/**
	 * Sostituisce tutti i riferimenti ontologici con un riferimento singolo
	 */
	public void setOntologyReference(OntologyReference ontology_reference);
	
	/**
	 * Sostituisce tutti i riferimenti ontologici con la lista di nuovi
	 * riferimenti fornita
	 */
	public void setOntologyReferences(List<OntologyReference> ontology_references);
	/**
	 * Elenca i riferimenti ontologici
	 */
	public List<OntologyReference> getOntologyReferences();
	
	/**
	 * Recupera il componente riferitore
	 */
	public EditionComponent<?> getComponent();
	
}
