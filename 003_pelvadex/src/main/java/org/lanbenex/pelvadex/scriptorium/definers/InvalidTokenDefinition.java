/*
 * Checked exception raised when a token cannot be defined; it carries no message.
 */
package org.lanbenex.pelvadex.scriptorium.definers;

public class InvalidTokenDefinition extends Exception {
    private static final long serialVersionUID = 1L;    
}
