/*
 * Contract for turning a text selection into an edition component. DefinersFactory sets the
 * prototype, strategy and validator; validate then screens a length, and defineToken builds the
 * token.
 */
package org.lanbenex.pelvadex.scriptorium.definers;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;

public interface Definer<eC extends EditionComponent<?>> {
    public void setStrategy(DefinerStrategy<eC> strategy);
    public void setPrototype(ComponentFactory<eC> prototype);
    public void setValidator(SelectionValidator validator);    
    public boolean validate(int length);
    public eC defineToken(final int offset, final int length) 
            throws InvalidTokenDefinition;
    public String getCheckErrorMessage();
}
