/*
 * Checked exception for a lookup that matched more rows than expected. The table and key
 * constructors build a message naming both, and an int key is first turned into text.
 */
package org.lanbenex.pelvadex.db;

public class TooManyDataException extends DataException {

    private static final long serialVersionUID = 1L;

    public TooManyDataException(String message) {
        super(message);
    }

    public TooManyDataException(String table, int key){
        this(table, String.valueOf(key));
    }

    public TooManyDataException(String table, String key){
        super("la tabella " + table + " contiene molti dati con chiave=" + key);
    }

}
