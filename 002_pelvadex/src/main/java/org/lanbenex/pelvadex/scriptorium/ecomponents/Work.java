package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.Serializable;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * Represent a work. Is a ontology reference composite.
 * 
 * @see OntologyReferenceComposite
 */
public class Work extends OntologyReferenceComposite<Work> implements
	ComponentFactory<Work>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The italic flag is stored under this key; isItalic and setItalic must agree on it.
     */
    private static final String WORK_ITALIC = "work_italic";

    /**
     * Construct a new work with a void title.
     * 
     */
    public Work() {
    }

    /**
     * Construct a new work and add it as child to a <code>EditionComposite</code> parent.
     * 
     * @param parent
     */
    public Work(EditionComponent<?> parent) {
	super(parent);
    }

    /**
     * Construct the work from an <code>Element</code>.
     * 
     * @param element
     */
    public Work(Element element) {
	super(element);

    }

    @Override
    public String toString() {
	// The content text comes first. The ontology references are appended only when the list is
	// non-empty, in List.toString form with square brackets. Example: "Iliad [x]".
	Content content = getContent();
	String work = content.toString();
	List<OntologyReference> reference = getOntologyReferences();
	if (reference.size() != 0) {
	    work += " " + reference.toString();
	}
	return work;
    }

    public boolean isItalic() {
	boolean italic = getBooleanAttribute(WORK_ITALIC, true);
	return italic;
    }

    public void setItalic(boolean italic) {
	setBooleanAttribute(WORK_ITALIC, italic);
    }

    @Override
    public void accept(EditionVisitor visitor) {
	visitor.visit(this);

    }

    @Override
    @Deprecated
    /**
     * Make a new <code>Work</code> object from an <code>Element</code>
     */
    public Work make(Element element) {
	// Returns a new Work over the element and leaves this one untouched.
	return new Work(element);
    }

    @Override
    public String getElementName() {
	return "work";
    }

}
