/*
 * References is a composite for the "references" element that groups Reference children. Its
 * methods are thin wrappers that list, add, remove and replace children through the inherited
 * child operations.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class References extends EditionComposite<References> implements ComponentFactory<References> {

	public References() {
		
	}
	
	public References(Edition parent) {
		super(parent);
	}
	
	public References(Element element) {
		super(element);
	}

	/**
	 * Recupera l'elenco dei riferimenti.
	 */
	public List<Reference> getReferences() {
		// A new blank Reference tells getNodesByType which component type to collect.
		return getNodesByType(new Reference());
	}
	
	/**
	 * Aggiunge un riferimento
	 */
	public void addReference(Reference reference) {
		// ReferencesTest expects an added reference to come after the existing ones, at index 1
		// when one was already present.
		addChild(reference);
	}
	
	/**
	 * Rimuove un riferimento
	 */
	public void removeReference(Reference reference) {
		removeChild(reference);
	}
	
	/**
	 * Puts new_reference in the place of old_reference through replaceChild.
	 */
	public void replaceReference(Reference old_reference, Reference new_reference) {
		replaceChild(old_reference, new_reference);
	}
	
	@Override
	@Deprecated
	public References make(Element element) {
		return new References(element);
	}

	@Override
	public String getElementName() {
		return "references";
	}
	
	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}	
	
}
