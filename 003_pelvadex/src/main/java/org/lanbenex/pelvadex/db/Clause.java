/*
 * Builds one SQL clause as text, starting from a keyword and appending atoms joined by a
 * separator. The empty flag records whether any atom was added.
 */
package org.lanbenex.pelvadex.db;

public class Clause {
    private String clause;
    private String separator;
    private boolean empty;
    
    public Clause(String init) {
        this(init, ",");
    }

    public Clause(String init, String separator) {
        clause = init;
        this.separator = separator;
        empty = true;
    }

    /**
     * Replaces the text but leaves the empty flag unchanged.
     */
    public void set(String clause) {
        this.clause = clause;
    }
    
    @Override
    public String toString() {
        return clause;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
    
    /**
     * The first atom gets no separator, and each atom is padded with spaces. WHERE with AND, after
     * a=1 and b=2, gives 'WHERE a=1 AND b=2 '.
     */
    public void add(String atom) {
        if(isEmpty()) {
            setEmpty(false);
        }
        else {
            clause += separator;
        }
        clause += " " + atom.trim() + " ";
    }
}
