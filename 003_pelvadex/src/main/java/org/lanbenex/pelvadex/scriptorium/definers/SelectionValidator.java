/*
 * Judges a selection by its length alone, returning true to accept it.
 */
package org.lanbenex.pelvadex.scriptorium.definers;

public interface SelectionValidator {
    public boolean validate(int length);
}
