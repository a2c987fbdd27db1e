package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.Serializable;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * Represent a word in a modern or ancien language. Is a ontology reference composite.
 * 
 * @see OntologyReferenceComposite
 */
public class Tongue extends OntologyReferenceComposite<Tongue> implements
	ComponentFactory<Tongue>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Construct a new tongue with a void title.
     * 
     */
    public Tongue() {
    }

    /**
     * Construct a new tongue and add it as child to a <code>EditionComposite</code> parent.
     * 
     * @param parent
     */
    public Tongue(EditionComponent<?> parent) {
	// The parent constructor is what attaches this tongue to the parent.
	super(parent);
    }

    /**
     * Construct the tongue from an <code>Element</code>.
     * 
     * @param element
     */
    public Tongue(Element element) {
	super(element);

    }

    @Override
    public String toString() {
	// The content text comes first. The references follow only when there are some, in
	// List.toString form with square brackets and commas. Example: content "logos" with two
	// references gives "logos [a, b]".
	Content content = getContent();
	String tongue = content.toString();
	List<OntologyReference> reference = getOntologyReferences();
	if (reference.size() != 0) {
	    tongue += " " + reference.toString();
	}
	return tongue;
    }

    @Override
    public void accept(EditionVisitor visitor) {
	visitor.visit(this);

    }

    @Override
    @Deprecated
    /**
     * Make a new <code>Tongue</code> object from an <code>Element</code>
     */
    public Tongue make(Element element) {
	// Returns a new Tongue over the element and leaves this one untouched.
	return new Tongue(element);
    }

    @Override
    public String getElementName() {
	return "tongue";
    }
}
