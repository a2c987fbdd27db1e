/*
 * Accepts any selection length of zero or more, rejecting only negative lengths.
 */
package org.lanbenex.pelvadex.scriptorium.definers;

public class DefaultSelectionValidator implements SelectionValidator {

    @Override
    public boolean validate(int length) {
        if (length >= 0)
            return true;
        else return false;
    }

}
