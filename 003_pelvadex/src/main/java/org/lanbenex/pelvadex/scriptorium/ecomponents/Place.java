/*
 * Place holds content plus optional ontology references, prints as its text followed by those
 * references, and dispatches to visitors. It also builds itself from a "place" element.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * Luogo.
 * 
 * <p>
 * Tipicamente è associato ad un riferimento ontologico.
 * </p>
 */
public class Place extends OntologyReferenceComposite<Place> implements ComponentFactory<Place> {

	public Place() {
		super();
	}
	
	public Place(EditionComponent<?> parent) {
		super(parent);
	}
	
	public Place(Element element) {
		super(element);
	}

	@Override
	public String toString() {
		Content content = getContent();
		String place = content.toString();
		List<OntologyReference> reference = getOntologyReferences();
		// The reference list is added only when it is not empty, so a Place without references
		// prints its content alone; text Lutetiam Parisiorum with reference id Lutetia Parisiorum
		// prints Lutetiam Parisiorum [Lutetia Parisiorum].
		if (reference.size() != 0)
			place = place + " " + reference.toString();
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
