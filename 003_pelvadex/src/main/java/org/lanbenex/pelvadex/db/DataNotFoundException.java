/*
 * Checked exception for a lookup that found no row. The table and key constructors build a message
 * naming both, and an int key is first turned into text.
 */
package org.lanbenex.pelvadex.db;

public class DataNotFoundException extends DataException {

    private static final long serialVersionUID = 1L;

    public DataNotFoundException(String message) {
        super(message);
    }

    public DataNotFoundException(String table, int key){
        this(table, String.valueOf(key));
    }

    public DataNotFoundException(String table, String key){
        super("la tabella " + table + " non contiene dati con chiave \"" + key + "\"");
    }

}
