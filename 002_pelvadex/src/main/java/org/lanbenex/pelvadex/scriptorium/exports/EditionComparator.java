package org.lanbenex.pelvadex.scriptorium.exports;

import java.util.Comparator;
import java.util.Date;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Header;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReferenceInterface;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;

/**
* compares editions for sorting by
*	1) date
*	2) author (sorting ontology values)
*	3) receiver (sorting ontology values)
*/
class EditionComparator implements Comparator<Edition>{
	
	private Ontology namesOntology;
	
	public EditionComparator(){
		EditionManager editionManager = EditionManager.getInstance();
		// The ontology is fetched once per comparator, so every comparison in a sort uses the same
		// ontology reference.
		this.namesOntology = editionManager.getNamesOntology();
	}
		
	public int compare(Edition e1, Edition e2){
		Header h1 = e1.getHeader();
		Header h2 = e2.getHeader();
		Date d1 = h1.getDate();
		Date d2 = h2.getDate();
		// Date decides first; author and then receiver are compared only to break ties between
		// letters with equal dates.
		int value = d1.compareTo(d2);
		if(value == 0){
			String a1 = this.getAuthorValue(h1);
			String a2 = this.getAuthorValue(h2);
			value = a1.compareTo(a2);
		}
		if(value == 0){
			String r1 = this.getReceiverValue(h1);
			String r2 = this.getReceiverValue(h2);
			value = r1.compareTo(r2);
		}
		return value;
	}		

	/**
	* @param author - a reference into the names ontology
	* @return sorting order as a String
	*/	
	private String getValue(OntologyReferenceInterface author){
		// The returned sort value is compared with String.compareTo, so the ordering is
		// lexicographic and case-sensitive.
		return EditionManager.getOntologyOrder(this.namesOntology, author);
	}
	
	/**
	* @param header header of an edition being compared
	* @return compare value of header's author
	*/
	private String getAuthorValue(Header header){
		OntologyReferenceInterface author = header.getAuthor();
		return this.getValue(author);
	}

	/**
	* @param header header of an edition being compared
	* @return compare value of header's receiver
	*/
	private String getReceiverValue(Header header){
		OntologyReferenceInterface author = header.getReceiver();
		return this.getValue(author);
	}
	
	
}
