/*
 * A witness edition component whose id is a string attribute and whose title is the value of its
 * first Text child node. toString joins them as id: title, and make builds a witness around an
 * existing element.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.Serializable;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * A witness
 * 
 */
public class Witness extends EditionComposite<Witness>
	implements ComponentFactory<Witness>, Serializable {

    private static final long serialVersionUID = 1L;

    private static final String witness_id_name = "id";

    /**
     * Constructor
     */
    public Witness() {
    }

    public Witness(Conspectus parent) {
	super(parent);
    }

    public Witness(Element element) {
	super(element);
    }

    public void setId(String id) {
	setStringAttribute(witness_id_name, id);
    }

    public String getId() {
	return getStringAttribute(witness_id_name);
    }

    public String toString() {
	return getId() + ": " + getTitle();
    }

    public String getTitle() {
	String retValue = "";
	// Returns an empty title, not null, when the witness has no Text child yet.
	Text text_node = (Text) getFirstNodeByType(new Text());
	if (text_node != null)
	    retValue = text_node.getValue();
	return retValue;
    }

    public void setTitle(String value) {
	// Appends a Text child only when none exists, so the title always lives in a single node and
	// later calls overwrite it.
	Text text_node =
		(Text) getFirstOrAppendNodeByType(new Text());
	text_node.setValue(value);
    }

    @Override
    public Witness make(Element element) {
	return new Witness(element);
    }

    @Override
    public String getElementName() {
	return "witness";
    }

    @Override
    public void accept(EditionVisitor visitor) {
	visitor.visit(this);
    }

}
