/*
 * Base for definer strategies. defineToken stays abstract, and subclasses get a helper that makes
 * a new component from a prototype.
 */
package org.lanbenex.pelvadex.scriptorium.definers;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class BaseTokenStrategy<eC extends EditionComponent<?>> implements DefinerStrategy<eC> {

    @Override
    public abstract eC defineToken(
            final int offset,
            final int length, 
            ScriptoriumDirector director,
            ComponentFactory<eC> prototype)
            throws InvalidTokenDefinition;


    /**
     * Creates an element named by the prototype in the edition's own DOM document, then has the
     * prototype wrap it with a null second argument. createElement does not insert the element
     * into the tree, so the returned component starts out detached.
     */
    protected eC getComponent(Edition edition, ComponentFactory<eC> prototype) {
        Document doc = edition.getDocument();
        String elementName = prototype.getElementName();
        Element element = doc.createElement(elementName);
        eC token = prototype.make(element, null);
        return token;
    }
}
