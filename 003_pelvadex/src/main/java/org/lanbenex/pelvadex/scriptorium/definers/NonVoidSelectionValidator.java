/*
 * Accepts only lengths above zero, so an empty selection is rejected, as is any negative length.
 */
package org.lanbenex.pelvadex.scriptorium.definers;

public class NonVoidSelectionValidator implements SelectionValidator {

    @Override
    public boolean validate(int length) {
        if (length > 0)
            return true;
        else return false;
    }

}
