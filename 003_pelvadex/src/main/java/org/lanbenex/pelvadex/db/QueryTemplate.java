/*
 * Fills named placeholders in an SQL text with literal values. Each replace swaps every occurrence
 * of a key for the value written as a quoted SQL string, with embedded single quotes doubled. Keys
 * must therefore not occur inside one another or elsewhere in the SQL.
 */
package org.lanbenex.pelvadex.db;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class QueryTemplate {
    
    private String query;
    
    /**
     * A null string becomes an empty quoted literal, not SQL null. O'Brien becomes 'O''Brien'.
     */
    private static String toSqlString(String template) {
        String text = new String(template == null ? "" : template);
        text = text.replace("'", "''");
        return "'" + text + "'";
    }

    /**
     * Numbers and booleans are quoted too, so 42 becomes '42' and true becomes 'true'. A double
     * uses Java's text form, so ten billion is written as '1.0E10'.
     */
    private static String toSqlString(int value) {
        return toSqlString(String.valueOf(value));
    }

    private static String toSqlString(double value) {
        return toSqlString(String.valueOf(value));
    }
    
    private static String toSqlString(boolean value) {
        return toSqlString(String.valueOf(value));
    }
    
    /**
     * Dates use a year/month/day pattern down to milliseconds, in the JVM's default time zone, and
     * are then quoted. A null date becomes an unquoted null.
     */
    private static String toSqlString(Date validita) {
        String sqlString;
        if(validita != null) {
            DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
            sqlString = QueryTemplate.toSqlString(formatter.format(validita));
        }
        else {
            sqlString = "null";
        }
        return sqlString;
    }

    public QueryTemplate(String template) {
        query = new String(template);
    }
    
    public void replace(String key, String value) {
        query = query.replace(key, toSqlString(value));
    }
    
    public void replace(String key, int value) {
        query = query.replace(key, toSqlString(value));
    }
    
    /**
     * A null Integer becomes an unquoted null, unlike a null String, which becomes an empty quoted
     * literal.
     */
    public void replace(String key, Integer value) {
        if(value == null) {
            query = query.replace(key, "null");
        }
        else {
            int intValue = value;
            query = query.replace(key, toSqlString(intValue));
        }
    }
    
    public void replace(String key, double value) {
        query = query.replace(key, toSqlString(value));
    }

    public void replace(String key, boolean value) {
        query = query.replace(key, toSqlString(value));
    }
    
    public void replace(String key, Date value) {
        query = query.replace(key, toSqlString(value));
    }
    
    @Override
    public String toString() {
        return query;
    }

}
