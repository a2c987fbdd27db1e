/*
 * Defines a token at a single offset, not over a selected range. A new component is made from the
 * prototype and handed to the styled document, which reports whether it placed it.
 */
package org.lanbenex.pelvadex.scriptorium.definers;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumStyledDocument;

public class NonValuedTokenStrategy<eC extends EditionComponent<?>>
        extends BaseTokenStrategy<eC>{

    @Override
    public eC defineToken(
            final int offset, 
            final int length,
            ScriptoriumDirector director,
            ComponentFactory<eC> prototype)
            throws InvalidTokenDefinition {
        ScriptoriumStyledDocument document = director.getStyledDocument();
        Edition edition = director.getEdition();
        // Each call builds a fresh, detached component, so repeated definitions never share an
        // element.
        eC token = this.getComponent(edition, prototype);
        // A false result becomes InvalidTokenDefinition, so the caller never gets back a component
        // that the document refused.
        boolean result = 
            document.defineNonValuedToken(offset, token);
        // only if the token is not added correctly an
        // InvalidTokenDefinition is thrown
        if (!result) throw new InvalidTokenDefinition();
        return token;
    }
}
