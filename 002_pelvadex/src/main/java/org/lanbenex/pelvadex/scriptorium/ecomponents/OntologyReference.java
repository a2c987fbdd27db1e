/*
 * An element that points to an ontology class by its id attribute and may carry a free-text
 * argument in its first Text child. It is the concrete OntologyReferenceInterface that Header
 * hands out for its referer children, and its toString is the readable form that Name, Place and
 * MathConcept embed in theirs.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.Serializable;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class OntologyReference extends EditionComposite<OntologyReference>
		implements ComponentFactory<OntologyReference>,
		OntologyReferenceInterface, Serializable {

	private static final long serialVersionUID = 1L;

	public OntologyReference() {
		super();
	}

	public OntologyReference(EditionComponent<?> parent) {
		super(parent);
	}

	public OntologyReference(Element element) {
		super(element);
	}

	@Override
	public String getOntologyId() {
		return getElement().getAttribute("id");
	}

	public void setOntologyId(String id) {
		getElement().setAttribute("id", id);
	}

	/**
	 * Reads with getFirstNodeByType, not the append lookup that setArgument uses, and gives an
	 * empty string when there is no Text child.
	 */
	public String getArgument() {
		String argument = "";
		Text text_node = getFirstNodeByType(new Text());
		if (text_node != null)
			argument = text_node.getValue();
		return argument;
	}

	public void setArgument(String argument) {
		Text text_node = getFirstOrAppendNodeByType(new Text());
		text_node.setValue(argument);
	}

	@Override
	public String toString() {
		String id = getOntologyId();
		String argument = getArgument();
		// The id Description is hidden, and the space appears only when both parts are present. Id
		// Foo with argument bar gives "Foo bar", Description with bar gives "bar", and Foo with no
		// argument gives "Foo".
		if (id.equals("Description"))
			id = "";
		return ((id.length() > 0) ? id : "")
				+ (((id.length() > 0) && (argument.length() > 0)) ? " " : "")
				+ ((argument.length() > 0) ? argument : "");
	}

	/**
	 * Matches on the id string alone; the argument plays no part.
	 */
	protected boolean referOntology(OntologyClass ontology_class) {
		return getOntologyId().equals(ontology_class.getId());
	}

	@Override
	@Deprecated
	public OntologyReference make(Element element) {
		return new OntologyReference(element);
	}

	@Override
	public String getElementName() {
		return "ontologyreference";
	}

	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}

}
