/*
 * A reference edition component stored as an XML element named reference. Its id and file name
 * live in string attributes, and its name is the value of its first Text child node, which is
 * created on first write. make lets a prototype act as a factory that wraps an existing element.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.Serializable;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * It is a reference.
 * It has an id.
 * It has a fileName. 
 * The name of the reference it is put in the first text node child of the reference component.
 * 
 */
public class Reference extends EditionComposite<Reference> implements
		ComponentFactory<Reference>, Serializable {

    private static final long serialVersionUID = 1L;

    private static final String REFERENCE_ID_NAME = "id";

    private static final String REFERENCE_FILE_NAME = "filename";

    public Reference() {
    }

    public Reference(References parent) {
	super(parent);

    }

    public Reference(Element element) {
	super(element);
    }

    public void setId(String id) {
	setStringAttribute(REFERENCE_ID_NAME, id);
    }

    public String getId() {
	return getStringAttribute(REFERENCE_ID_NAME);
    }

    public void setFileName(String file_name) {
	setStringAttribute(REFERENCE_FILE_NAME, file_name);
    }

    public String getFileName() {
	return getStringAttribute(REFERENCE_FILE_NAME);
    }

    public void setName(String name) {
	// Reuses the first Text child through getFirstOrAppendNodeByType and appends one only when
	// none exists, so repeated calls overwrite a single name node.
	Text text_node = getFirstOrAppendNodeByType(new Text());
	text_node.setValue(name);
    }

    public String getName() {
	String name = "";
	Text text_node = getFirstNodeByType(new Text());
	// With no Text child the name stays empty rather than null, so toString then gives the id
	// followed by a colon and a space.
	if (text_node != null)
	    name = text_node.getValue();
	return name;
    }

    public String toString() {
	return getId() + ": " + getName();
    }

    @Override
    public Reference make(Element element) {
	return new Reference(element);
    }

    @Override
    public String getElementName() {
	return "reference";
    }

    @Override
    public void accept(EditionVisitor visitor) {
	visitor.visit(this);
    }

}
