/*
 * ReceiverPlace follows the same pattern as Receiver for the "receiver_place" element: it holds
 * only ontology references, prints them with a prefix and dispatches to visitors.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * Luogo del destinatario.
 * 
 * Tipicamente è associato a riferimenti ontologici. 
 */
public class ReceiverPlace extends OntologyReferenceNonvaluedComposite<ReceiverPlace> implements ComponentFactory<ReceiverPlace> {

	public ReceiverPlace() {
		super();
	}
	
	public ReceiverPlace(Element element) {
		super(element);
	}

	public ReceiverPlace(EditionComponent<?> parent) {
		super(parent);
	}

	@Override
	public String toString() {
		// With one reference whose string form is Rome the result is receiver_place: [Rome]; an
		// empty list gives receiver_place: [].
		return "receiver_place: " + getOntologyReferences().toString();
	}

	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}	

	@Override
	public ReceiverPlace make(Element element) {
		return new ReceiverPlace(element);
	}	

	@Override
	public String getElementName() {
		return "receiver_place";
	}
	
}
