/*
 * Checked base exception holding only a message, extended by the not-found and too-many
 * exceptions.
 */
package org.lanbenex.pelvadex.db;

public class DataException extends Exception {

    private static final long serialVersionUID = 1L;
	
    public DataException(String message) {
        super(message);
    }
}
