/*
 * Leaf component that keeps an integer identifier in its "id" element attribute, through the
 * leaf's attribute helpers, so the id is saved with the element.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionLeaf;
import org.w3c.dom.Element;

public abstract class IdentifiedComponent<T extends EditionComponent<T>> extends EditionLeaf<T> implements
        ComponentIdentifier {

    /**
     * setId and getId share this name, so getId returns the value that setId wrote.
     */
    private static final String ID = "id";

    public IdentifiedComponent(){
        
    }
    
    public IdentifiedComponent(Element element) {
        super(element);
    }

    public IdentifiedComponent(EditionComponent<?> parent) {
        super(parent);
    }

    public void setId(int id) {
        this.setIntAttribute(ID, id);
    }

    @Override
    public int getId() {
        return getIntAttribute(ID);
    }

}
