/*
 * Wraps one JDBC connection and turns SQLException into the unchecked DataAccessException. The
 * constructor opens the connection from the DbmsType, database name and credentials, and every
 * query method uses it. Helpers accept raw SQL or a QueryTemplate, whose text is used as it is.
 * Single-value and single-record lookups report a missing row as the checked DataNotFoundException
 * and extra rows as DataAccessException. queryForInt, queryForDouble, getRecords and getRecord
 * close the statement behind their result set in a finally block, while executeQuery leaves that
 * to its caller.
 */
package org.lanbenex.pelvadex.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class ConnectionManager {
    
    private Connection connection;
    private String dbUser;
    private String dbName;
    private String dbPass;
    private DbmsType dbmsType;

    public ConnectionManager(DbmsType dbmsType, String dbName, String dbUser, String dbPass) {
        this.dbmsType = dbmsType;
        this.dbUser = dbUser;
        this.dbName = dbName;
        this.dbPass = dbPass;
        initConnection();
    }

    /**
     * Opens a connection only when none is set, so repeated calls keep the current one, including
     * one given through setConnection. Synchronized so two threads cannot both open one.
     * Driver-loading and connection errors are wrapped in DataAccessException.
     */
    public synchronized void initConnection() {
        if (connection == null) {
            try {
                connection = dbmsType.getConnection(this.dbName, this.dbUser, this.dbPass);
            }
            catch (SQLException e) {
                throw new DataAccessException(e);
            }
            catch (ClassNotFoundException e) {
                throw new DataAccessException(e);
            }
        }
    }

    public void setAutoCommit(boolean autoCommit) {
        try {
            connection.setAutoCommit(autoCommit);
        }
        catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    public void setTransactionIsolation(int transactionIsolation) {
        try {
            connection.setTransactionIsolation(transactionIsolation);
        }
        catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    public void rollback() {
        try {
            connection.rollback();
        }
        catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    /**
     * Replaces the shared connection without closing the old one.
     */
    public void setConnection(Connection connection) {
        this.connection = connection;
    }
    
    public Connection getConnection() {
        return connection;
    }

    public ResultSet executeQuery(QueryTemplate query) {
        return executeQuery(query.toString());
    }

    /**
     * The statement is scrollable, which lets getRecord call isLast. It stays open with the
     * returned result set, so the caller must close it through the result set's statement.
     */
    public ResultSet executeQuery(String query) {
        try {
            Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            ResultSet result = statement.executeQuery(query);
            return result;
        }
        catch (SQLException e) {
            DataAccessException dataAccessException = new DataAccessException(e);
            dataAccessException.setQuery(query);
            throw dataAccessException;
        }
    }

    /**
     * Runs all the queries in one transaction and commits only if every one succeeds. Otherwise it
     * rolls back to a savepoint taken at the start and rethrows. Both ways the autocommit mode is
     * restored.
     */
    public void execute(List<String> queries) {
        try {
            // The current autocommit mode is saved first so the finally block can restore it.
            boolean autoCommit = connection.getAutoCommit();
            connection.setAutoCommit(false);
            
            Savepoint savepoint = connection.setSavepoint();
            try {
                for (String query : queries) {
                    execute(query);
                }
                connection.commit();
            }
            catch(DataAccessException exception) {
                connection.rollback(savepoint);
                throw exception;
            }
            finally {
                connection.setAutoCommit(autoCommit);
            }
        }
        catch (SQLException e) {
            // SQLException from the autocommit, savepoint, commit or rollback calls themselves is
            // wrapped here.
            throw new DataAccessException(e);
        }       
    }

    public void execute(QueryTemplate query) {
        execute(query.toString());
    }

    /**
     * An error while running the statement becomes a DataAccessException that carries the query
     * text. An error while creating or closing the statement becomes a plain RuntimeException
     * instead.
     */
    public void execute(String query) {
        try {
            Statement statement = connection.createStatement();
            try {
                statement.execute(query);
                // Closing inside the try means a failed close reaches the outer handler.
                statement.close();
            }
            catch (SQLException e) {
                // errore SQL prevedibile
                statement.close();
                DataAccessException exception = new DataAccessException(e);
                exception.setQuery(query);
                throw exception;
            }            
        }
        catch (SQLException e) {
            // errore SQL imprevisto, tipo crash del server
            throw new RuntimeException(e);
        }
    }

    public void executeUpdate(QueryTemplate query, String table, String key) throws DataNotFoundException {
        executeUpdate(query.toString(), table, key);
    }

    /**
     * Expects exactly one affected row. Zero rows raises the checked DataNotFoundException built
     * from table and key, and more than one raises DataAccessException with the row count. The
     * finally block closes the statement in every case.
     */
    public void executeUpdate(String query, String table, String key) throws DataNotFoundException {
        try {
            Statement statement = connection.createStatement();
            try {
                int result = statement.executeUpdate(query);
                switch(result) {
                    case 0:
                        throw new DataNotFoundException(table, key);
                    case 1:
                        return;
                    default:
                        throw new DataAccessException("modificati " + result + " record per: " + table + " - " + key);
                }
            }
            finally {
                statement.close();
            }
        }
        catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    public int queryForInt(QueryTemplate query) throws DataNotFoundException {
        return queryForInt(query.toString());
    }

    /**
     * Reads column 1 of the single expected row. No row gives DataNotFoundException with the query
     * as its message, and a second row gives DataAccessException. A SQL NULL reads as 0 through
     * getInt.
     */
    public int queryForInt(String query) throws DataNotFoundException {
        ResultSet rs = executeQuery(query);

        try {
            if (rs.next()) {
                int num = rs.getInt(1);
                if (rs.next()) {
                    throw new DataAccessException("too many rows for: "+query);
                }
                else {
                    return num;
                }
            }
            else {
                throw new DataNotFoundException(query);
            }
        }
        catch (SQLException e) {
            throw new DataAccessException(e);
        }
        finally {
            closeStatement(rs);
        }
    }

    /**
     * Follows the same single-row rule as queryForInt, but reads column 1 as a double.
     */
    public double queryForDouble(String query) throws DataNotFoundException {
        ResultSet rs = executeQuery(query);

        try {
            if (rs.next()) {
                double result = rs.getDouble(1);
                if (rs.next()) {
                    throw new DataAccessException("too many rows for: "+query);
                }
                else {
                    return result;
                }
            }
            else {
                throw new DataNotFoundException(query);
            }
        }
        catch (SQLException e) {
            throw new DataAccessException(e);
        }
        finally {
            closeStatement(rs);
        }
    }
    
    /**
     * Calls the creator once per row, in result order, while the cursor is on that row. An empty
     * result gives an empty list.
     */
    public <T> List<T> getRecords(String query, RecordCreator<T> creator){
        List<T> list = new ArrayList<T>();
        ResultSet rs = executeQuery(query);
        try {
            while (rs.next()) {
                T record = creator.createRecord(rs);
                list.add(record);
            }
        }
        catch (SQLException e) {
            throw new DataAccessException(e);
        }
        finally {
            closeStatement(rs);
        }
        return list;
    }
    
    public <T> List<T> getRecords(QueryTemplate query, RecordCreator<T> creator) {
        return getRecords(query.toString(), creator);
    }
    
    public <T> T getRecord(String query, RecordCreator<T> creator, String tableName, String key) throws DataNotFoundException {
        return getRecord(query, creator, tableName, key, true);
    }
    
    /**
     * With checkUnique, a first row that is not also the last fails with DataAccessException.
     * Without it, the first row is used and the rest are ignored. No row gives
     * DataNotFoundException naming the table and key.
     */
    public <T> T getRecord(String query, RecordCreator<T> creator, String tableName, String key, boolean checkUnique) throws DataNotFoundException {
        ResultSet rs = executeQuery(query);

        try {
            if (rs.next()) {
                if(checkUnique && !rs.isLast()) {
                    throw new DataAccessException("record non unico: " + query);
                }
                else {
                    T record = creator.createRecord(rs);
                    return record;
                }
            }
            else {
                throw new DataNotFoundException(tableName, key);
            }
        }
        catch (SQLException e) {
            throw new DataAccessException(e);
        }
        finally {
            closeStatement(rs);
        }
    }
    
    @Deprecated
    public <T> T getRecord(String query, RecordCreator<T> creator) throws SQLException, DataNotFoundException {
        ResultSet rs = executeQuery(query);

        try {
            if (rs.next()) {
                T record = creator.createRecord(rs);
                return record;
            }
            else {
                throw new DataNotFoundException("la tabella non contiene i dati richiesti");
            }
        }
        finally {
            closeStatement(rs);
        }
    }

    public <T> T getRecord(QueryTemplate query, RecordCreator<T> creator, String tableName, String key, boolean checkUnique) throws DataNotFoundException {
        String queryString = query.toString();
        return getRecord(queryString, creator, tableName, key, checkUnique);
    }

    public <T> T getRecord(QueryTemplate query, RecordCreator<T> creator, String tableName, String key) throws DataNotFoundException {
        return getRecord(query, creator, tableName, key, true);
    }

    /**
     * Closes the statement that produced the result set, and under JDBC that also closes the
     * result set.
     */
    private void closeStatement(ResultSet rs) {
        try {
            rs.getStatement().close();
        }
        catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    /**
     * The field still holds the closed connection afterwards, so initConnection will not open a
     * new one.
     */
    public void close(){
        try {
            connection.close();
        }
        catch (SQLException e) {
           throw new DataAccessException(e);
        }
    }
    
    /**
     * Returns the column maximum through queryForInt. On an empty table MAX yields one NULL row,
     * which reads as 0, and the DataNotFoundException fallback also gives 0.
     */
    protected int getFieldMax(String tableName, String field) {
        String query = "SELECT MAX(" + field + ") FROM " + tableName;

        int max;
        try {
            max = queryForInt(query);
        } catch (DataNotFoundException e) {
            max = 0;
        }
        return max;
    }
}
