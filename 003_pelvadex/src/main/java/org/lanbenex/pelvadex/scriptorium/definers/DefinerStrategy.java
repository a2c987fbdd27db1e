/*
 * Pluggable step that creates a component of the prototype's kind at a document offset and length,
 * and signals failure with InvalidTokenDefinition.
 */
package org.lanbenex.pelvadex.scriptorium.definers;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;

public interface DefinerStrategy<eC extends EditionComponent<?>> {
    public eC defineToken(
            final int offset, 
            final int length, 
            ScriptoriumDirector director,
            ComponentFactory<eC> prototype) 
            throws InvalidTokenDefinition;
}
