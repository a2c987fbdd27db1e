/*
 * A name in the text: content that may point to ontology classes. It also carries a free-text
 * comment attribute and an incerto flag on its own element; the flag reads as false when absent.
 * Visitors reach it through their Name overload.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.Serializable;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Name extends OntologyReferenceComposite<Name> implements
		ComponentFactory<Name>, Serializable {

	private static final long serialVersionUID = 1L;
	private static final String COMMENT_ATTRIBUTE = "comment";
	private static final String INCERTO_ATTRIBUTE = "incerto";

	public Name() {
		super();
	}

	public Name(EditionComponent<?> parent) {
		super(parent);
	}

	public Name(Element element) {
		super(element);
	}

	public void setComment(String comment) {
		setStringAttribute(COMMENT_ATTRIBUTE, comment, true);
	}

	public String getComment() {
		return getStringAttribute(COMMENT_ATTRIBUTE);
	}

	public boolean isIncerto() {
		return getBooleanAttribute(INCERTO_ATTRIBUTE, false);
	}

	public void setIncerto(boolean incerto) {
		setBooleanAttribute(INCERTO_ATTRIBUTE, incerto);
	}

	/**
	 * Gives the content's toString, then a space and the list of references in brackets when there
	 * is any reference. Content x with references Foo and Bar bar gives "x [Foo, Bar bar]"; with
	 * no references the result is the content alone.
	 */
	@Override
	public String toString() {
		Content content = getContent();
		String name = content.toString();
		List<OntologyReference> reference = getOntologyReferences();
		if (reference.size() != 0)
			name += " " + reference.toString();
		return name;
	}

	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	@Deprecated
	public Name make(Element element) {
		return new Name(element);
	}

	@Override
	public String getElementName() {
		return "name";
	}

}
