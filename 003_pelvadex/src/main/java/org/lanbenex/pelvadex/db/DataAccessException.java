/*
 * Unchecked exception for data access failures that can carry the SQL text that failed.
 */
package org.lanbenex.pelvadex.db;

public class DataAccessException extends RuntimeException {

    private static final long serialVersionUID = 1L;
    private String query;

    public DataAccessException(Exception e) {
        super(e);
    }
    
    public DataAccessException(String message) {
        super(message);
    }
    
    @Override
    public String getMessage() {
        // The query line is always appended and shows null when no query was set. When built from
        // a cause, the base message is that cause's text.
        return super.getMessage() + "\nquery: '" + query + "'";
    }
    
    public void setQuery(String query) {
        this.query = query;
    }
    
    public String getQuery() {
        return query;
    }
}
