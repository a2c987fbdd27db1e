/*
 * Unchecked exception for database failures that can also carry the SQL text; getMessage adds the
 * query after the base message so callers see which statement failed.
 */
package org.lanbenex.pelvadex.db;

/** Eccezione generata su operazioni rivolte al database
 *
 */
public class DataAccessException extends RuntimeException {

    private static final long serialVersionUID = 1L;
    private String query;

    public DataAccessException(Exception e) {
        this(e, null);
    }

    public DataAccessException(Exception e, String query) {
        super(e);
        this.query = query;
    }

    public DataAccessException(String message) {
        this(message, null);
    }

    public DataAccessException(String message, String query) {
        super(message);
        this.query = query;
    }

    @Override
    public String getMessage() {
        // Adds nothing when no query is set; otherwise a newline and the quoted query follow the
        // base message.
        return super.getMessage() + (query == null ? "" : "\nquery: '" + query + "'");
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
