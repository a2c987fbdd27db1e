/*
 * Receiver is a non-valued composite for the "receiver" element whose only data are its ontology
 * references, printed with a fixed prefix.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Receiver extends OntologyReferenceNonvaluedComposite<Receiver> implements ComponentFactory<Receiver> {

	public Receiver() {
		super();
	}
	
	public Receiver(Element element) {
		super(element);
	}

	public Receiver(EditionComponent<?> parent) {
		super(parent);
	}
	
	@Override
	public String toString() {
		// Prints the prefix, then the list's bracketed form, so a Receiver with no references
		// yields receiver: [].
		return "receiver: " + getOntologyReferences().toString();
	}
	
	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}	

	@Deprecated
	@Override
	public Receiver make(Element element) {
		return new Receiver(element);
	}

	@Override
	public String getElementName() {
		return "receiver";
	}

}
