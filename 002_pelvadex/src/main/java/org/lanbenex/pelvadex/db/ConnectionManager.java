package org.lanbenex.pelvadex.db;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.lanbenex.pelvadex.exceptions.UnrecoverableException;
import org.lanbenex.pelvadex.structures.KeyRecord;
import org.lanbenex.pelvadex.structures.classifier.RecordClassifier;
import org.lanbenex.pelvadex.structures.extractors.KeyExtractor;
import org.lanbenex.pelvadex.structures.safe.SafeMap;

public class ConnectionManager implements ConnectionHandler {

    private Connection connection;
    private String host;
    private String dbUser;
    private String dbName;
    private String dbPass;
    private DbmsType dbmsType;

    public ConnectionManager(String host, DbmsType dbmsType, String dbName,
            String dbUser, String dbPass, boolean connect) {
        this.host = host;
        this.dbmsType = dbmsType;
        this.dbUser = dbUser;
        this.dbName = dbName;
        this.dbPass = dbPass;
        if (connect) {
            initConnection();
        }
    }

    public ConnectionManager(String host, DbmsType dbmsType, String dbName,
            String dbUser, String dbPass) {
        this(host, dbmsType, dbName, dbUser, dbPass, true);
    }

    public ConnectionManager(DbmsType type, String dbName, String dbUser, String dbPass, boolean connect) {
        this("localhost", type, dbName, dbUser, dbPass, connect);
    }

    public ConnectionManager(DbmsType type, String dbName, String dbUser, String dbPass) {
        this("localhost", type, dbName, dbUser, dbPass);
    }

    /** Si preoccupa di inizializzare una connessione al database */
    public synchronized void initConnection() {
        if (connection == null) {
            try {
                connection = dbmsType.getConnection(host, dbName, dbUser, dbPass);
            } catch (SQLException e) {
                throw new DataAccessException(e);
            }
            catch (ClassNotFoundException e) {
                throw new DataAccessException(e);
            }
        }
    }

    public void ensureAutocommit() {
        if (rollback()) {
            throw new RuntimeException("database not in autocommit mode");
        }
    }

    public void setAutoCommit(boolean autoCommit) {
        try {
            connection.setAutoCommit(autoCommit);
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    public void setTransactionIsolation(int transactionIsolation) {
        try {
            connection.setTransactionIsolation(transactionIsolation);
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    public boolean rollback() {
        boolean rollbacked;

        rollbacked = false;
        try {
            if (!connection.getAutoCommit()) {
                connection.rollback();
                rollbacked = true;
                setAutoCommit(true);
            }
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
        return rollbacked;
    }

    /**
     * Permette ad altre classi di interagire con la connessione al database.
     *
     * @param connection
     *            rappresenta la connessione db.
     */
    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    /**
     * Si preoccupa di estrarre e restituire la connessione.
     *
     * @return Restituisce la connessione al database.
     */
    @Override
    public Connection getConnection() {
        return connection;
    }

    public ResultSet executeQuery(QueryTemplate query, Statement statement) {
        String queryString;

        queryString = query.toString();
        return executeQuery(queryString, statement);
    }

    /**
     * Metodo che si occupa di leggere l'SQL e lo esegue.
     *
     * @param query
     *            Rapprensenta la query.
     * @return rs Restituisce il risultato(i campi) per la query passata.
     */
    @Override
    public ResultSet executeQuery(String query, Statement statement)  {
        ResultSet result;

        try {
            result = statement.executeQuery(query);
        } catch (SQLException e) {
            throw new DataAccessException(e, query);
        }
        return result;
    }

    /** Esegue le query passate in maniera transazionale
     *
     * @param queries
     *          lista delle query da eseguire
     */
    public void execute(List<String> queries) {
        try {
            executeMultiple(queries);
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    private void executeMultiple(List<String> queries) throws SQLException {
        boolean autoCommit;
        Savepoint savepoint;

        autoCommit = connection.getAutoCommit();
        connection.setAutoCommit(false);
        savepoint = connection.setSavepoint();
        try {
            try (Statement statement = connection.createStatement()) {
                for (String query : queries) {
                    executeSingle(query, statement);
                }
                connection.commit();
            }
        } catch(SQLException exc) {
            connection.rollback(savepoint);
            throw exc;
        } catch(RuntimeException exc) {
            connection.rollback(savepoint);
            throw exc;
        } finally {
            setAutoCommit(autoCommit);
        }
    }

    /** Esegue la query passata
     *
     * @param query
     *          query da eseguire
     */
    public void execute(QueryTemplate query) {
        execute(query.toString());
    }

    /** Esegue la query passata
     *
     * @param query
     *          query da eseguire
     */
    public void execute(String query) {
        try {
            executeSingle(query);
        } catch (SQLException e) {
            throw new DataAccessException(e, query);
        }
    }

    private void executeSingle(String query) throws SQLException {
        try (Statement statement = connection.createStatement()) {
            executeSingle(query, statement);
        }
    }

    private static void executeSingle(String query, Statement statement) {
        try {
            statement.execute(query);
        } catch (SQLException e) {
            throw new DataAccessException(e, query);
        }
    }

    /**
     * Modifica informazioni sul database
     * <br/> senza controllare il numero di righe modificate.
     *
     * @param query
     *            query nella quale sono contenute le istruzioni da eseguire
     */
    public void executeUpdateNoControl(QueryTemplate query) {
        String queryString;

        queryString = query.toString();
        executeUpdateNoControl(queryString);
    }

    /**
     * Modifica informazioni sul database
     * <br/> senza controllare il numero di righe modificate.
     *
     * @param query
     *            query nella quale sono contenute le istruzioni da eseguire
     */
    public void executeUpdateNoControl(String query) {
        try {
            try (Statement statement = connection.createStatement()) {
                statement.executeUpdate(query);
            }
        } catch (SQLException e) {
            throw new DataAccessException(e, query);
        }
    }

    /**
     * Esegue una query di delete e cerca di gestire il caso di record non cancellabile per chiave esterna
     *
     * @param query
     *          query da eseguire
     * @throws NotDeletableException
     */
    public void executeDelete(QueryTemplate query) throws NotDeletableException {
        String queryString;

        queryString = query.toString();
        executeDelete(queryString);
    }

    /**
     * Esegue una query di delete e cerca di gestire il caso di record non cancellabile per chiave esterna
     *
     * @param query
     *          query da eseguire
     * @throws NotDeletableException
     */
    public void executeDelete(String query)
            throws NotDeletableException {
        try {
            try (Statement statement = connection.createStatement()) {
                statement.executeUpdate(query);
            }
        } catch (SQLException e) {
            String message = e.getMessage();
            String state = e.getSQLState();
            if (e instanceof SQLIntegrityConstraintViolationException || (state != null && state.startsWith("23"))) {
                throw new NotDeletableException(message);
            }
            throw new DataAccessException(e, query);
        }
    }

    /** Esegue una insert gestendo eventuali record duplicati
     *
     * @param query
     *          query da eseguire
     * @throws DuplicateKeyException
     * @throws DataAccessException
     */
    public void executeInsert(QueryTemplate query) throws DuplicateKeyException {
        executeInsert(query.toString());
    }

    /** Esegue una insert gestendo eventuali record duplicati
     *
     * @param query
     *          query da eseguire
     * @throws DuplicateKeyException
     * @throws DataAccessException
     */
    public void executeInsert(String query) throws DuplicateKeyException {
        try {
            execute(query);
        } catch (DataAccessException exc) {
            Throwable cause;
            String message;

            cause = exc.getCause();
            message = exc.getMessage();
            if (cause != null &&
                (cause instanceof SQLIntegrityConstraintViolationException || message.contains("ORA-00001") || message.contains("duplicate key"))) {
                    throw new DuplicateKeyException(message);
            } else {
                throw exc;
            }
        }
    }

    /**
     * Modifica informazioni sul database
     * <br/> se il numero di righe modificate non è esattamente 1 genera l'errore.
     *
     * @param query
     *            query nella quale sono contenute le istruzioni da eseguire
     * @throws DataNotFoundException
     * @throws DuplicateKeyException
     */
    public void executeUpdate(QueryTemplate query) throws DataNotFoundException, DuplicateKeyException {
        String string;

        string = query.toString();
        executeUpdate(string);
    }

    /**
     * Modifica informazioni sul database
     * <br/> se il numero di righe modificate non è esattamente 1 genera l'errore.
     *
     * @param query
     *            query nella quale sono contenute le istruzioni da eseguire
     * @throws DataNotFoundException
     * @throws DuplicateKeyException
     */
    public void executeUpdate(String query)
            throws DataNotFoundException, DuplicateKeyException {
        try {
            try (Statement statement = connection.createStatement()) {
                int result = statement.executeUpdate(query);
                switch (result) {
                    case 0:
                        throw new DataNotFoundException(query);
                    case 1:
                        return;
                    default:
                        throw new DataAccessException("modificati " + result + " record per: " + query);
                }
            }
        } catch (SQLException e) {
            String message = e.getMessage();
            if (e instanceof SQLIntegrityConstraintViolationException
                    || (message != null && (message.contains("ORA-00001") || message.contains("duplicate key")))) {
                throw new DuplicateKeyException(message);
            }
            throw new DataAccessException(e, query);
        }
    }

    /**
     * Verifica se la query passata restituisce almeno un record
     *
     * @param query
     *            query da eseguire
     */
    public boolean queryForExistence(QueryTemplate query) {
        String queryString;

        queryString = query.toString();
        return queryForExistence(queryString);
    }

    /**
     * Verifica se la query passata restituisce almeno un record
     *
     * @param queryString
     *            query da eseguire
     */
    public boolean queryForExistence(String queryString) {
        boolean exists;

        try {
            try (Statement statement = connection.createStatement()) {
                try (ResultSet rs = executeQuery(queryString, statement)) {
                    exists = rs.next();
                }
            }
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
        return exists;
    }

    /**
     * Permette di di ottenere la lista degli
     * elementi richiesti con la query passata
     *
     * @param query
     *            query da eseguire
     */
    public List<String> getStrings(QueryTemplate query, String fieldName) {
        RecordCreator<String> creator;

        creator = new StringCreator(fieldName);
        return getRecords(query, creator);
    }

    /** Esegue una query restituendo un intero
     *
     * @param query
     *          query da eseguire
     * @return intero restituito dalla query
     * @throws DataNotFoundException
     */
    public int queryForInt(QueryTemplate query) throws DataNotFoundException {
        return queryForInt(query.toString());
    }

    /** Esegue una query restituendo un intero
     *
     * @param query
     *          query da eseguire
     * @return intero restituito dalla query
     * @throws DataNotFoundException
     */
    public int queryForInt(String query) throws DataNotFoundException {
        int num;

        try {
            try (Statement statement = connection.createStatement()) {
                try (ResultSet rs = executeQuery(query, statement)) {
                    if (!rs.next()) {
                        throw new DataNotFoundException(query);
                    }
                    num = rs.getInt(1);
                    if (rs.next()) {
                        throw new DataAccessException("too many rows for: " + query);
                    }
                }
            }
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
        return num;
    }

    /** Esegue una query restituendo un double
     *
     * @param query
     *          query da eseguire
     * @return double restituito dalla query
     * @throws DataNotFoundException
     */
    public double queryForDouble(QueryTemplate query) throws DataNotFoundException {
        try {
            try (Statement statement = connection.createStatement()) {
                try (ResultSet rs = executeQuery(query, statement)) {
                    double result;
                    if (!rs.next()) {
                        throw new DataNotFoundException(query.toString());
                    }
                    result = rs.getDouble(1);
                    if (rs.next()) {
                        throw new DataAccessException("too many rows for: " + query.toString());
                    }
                    return result;
                }
            }
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    /** Costruisce una mappa di records
     *
     * @param query
     *            query da eseguire
     * @param creator
     *            costruttore di records
     * @param <K>
     *            tipo di dato utilizzato come chiave
     * @param <T>
     *            tipo dei records da generare
     */
    public <K, T extends KeyRecord<K>> Map<K, T> getMap(QueryTemplate query, RecordCreator<T> creator) {
        Map<K, T> map;

        map = new LinkedHashMap<>();
        return buildMap(map, query, creator);
    }

    /** Aggiunge a una mappa i records ottenuti dalla query passata,
     * usando l'estrattore per ricavarne la chiave.
     *
     * @param <K>
     *          tipo di dato utilizzao come chiave sulla mappa
     * @param <T>
     *          tipo di dato dei records
     */
    public <K,T> Map<K, T> buildMap(Map<K, T> map, QueryTemplate query,
                                      RecordCreator<T> creator, KeyExtractor<K,T> extractor) {
        try {
            try (Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                ResultSet.CONCUR_UPDATABLE)) {
                try (ResultSet rs = executeQuery(query, statement)) {
                    while (rs.next()) {
                        try {
                            T record = creator.createRecord(rs);
                            if (record != null) {
                                K key = extractor.getKey(record);
                                map.put(key, record);
                            }
                        } catch (SQLException exc) {
                            logSQLExceptionData(exc, rs);
                            throw exc;
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new DataAccessException(e);
        }
        return map;
    }
    
    /** Aggiunge a una mappa i records ottenuti dalla query passata,
     * usando la chiave propria di ciascun record.
     *
     * @param <K>
     *          tipo di dato utilizzao come chiave sulla mappa
     * @param <T>
     *          tipo di dato dei records
     */
    public <K, T extends KeyRecord<K>> Map<K, T> buildMap(Map<K, T> map,
            QueryTemplate query, RecordCreator<T> creator) {
        try {
            try (Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_UPDATABLE)) {
                try (ResultSet rs = executeQuery(query, statement)) {
                    while (rs.next()) {
                        try {
                            T record = creator.createRecord(rs);
                            if (record != null) {
                                K key = record.getKey();
                                map.put(key, record);
                            }
                        } catch (SQLException exc) {
                            logSQLExceptionData(exc, rs);
                            throw exc;
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new DataAccessException(e);
        }
        return map;
    }
    
    /** Aggiunge a una mappa sicura i records ottenuti dalla query passata,
     * usando la chiave propria di ciascun record.
     *
     * @param <K>
     *          tipo di dato utilizzao come chiave sulla mappa
     * @param <T>
     *          tipo di dato dei records
     */
    public <K, T extends KeyRecord<K>> SafeMap<K, T> buildMap(SafeMap<K, T> map, QueryTemplate query,
            RecordCreator<T> creator) {
        try {
            try (Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_UPDATABLE)) {
                try (ResultSet rs = executeQuery(query, statement)) {
                    while (rs.next()) {
                        try {
                            T record = creator.createRecord(rs);
                            if (record != null) {
                                K key = record.getKey();
                                map.add(key, record);
                            }
                        } catch(SQLException exc) {
                            logSQLExceptionData(exc, rs);
                            throw exc;
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new DataAccessException(e);
        }
        return map;
    }

    public <K, V extends KeyRecord<K>, A> void buildClassifier(RecordClassifier<K, V, A> classifier,
            QueryTemplate query, RecordCreator<? extends V> creator) {
        Logger logger;
        
        logger = Logger.getLogger(this.getClass().getName());
        try {
            try (Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_UPDATABLE)) {
                try (ResultSet rs = executeQuery(query, statement)) {
                    long count = 0;
                    while (rs.next()) {
                        try {
                            V record = creator.createRecord(rs);
                            if (record != null) {
                                classifier.add(record);
                            }
                            count++;
                            if (count % 10000 == 0) {
                                logger.info("connection manager " + count);
                            }
                        }  catch(SQLException exc) {
                            logSQLExceptionData(exc, rs);
                            throw exc;
                        }
                    }
                }
            }
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    /**
     * Permette di di ottenere la lista degli
     * elementi richiesti con la query passata
     *
     * @param query
     *            query da eseguire
     */
    public <T> List<T> getRecords(String query, RecordCreator<T> creator, int limit) {
        List<T> list;

        list = new ArrayList<>();
        addRecords(query, creator, list, limit);
        return list;
    }

    /**
     * Permette di di ottenere la lista degli
     * elementi richiesti con la query passata
     *
     * @param query
     *            query da eseguire
     */
    public <T> List<T> getRecords(String query, RecordCreator<T> creator) {
        List<T> list;

        list = new ArrayList<>();
        addRecords(query, creator, list, Integer.MAX_VALUE);
        return list;
    }

    /**
     * Permette di di ottenere l'insieme degli
     * elementi richiesti con la query passata
     *
     * @param query
     *            query da eseguire
     */
    public <T> Set<T> getSet(String query, RecordCreator<T> creator, int limit) {
        Set<T> set;

        set = new LinkedHashSet<>();
        addRecords(query, creator, set, limit);
        return set;
    }

    /**
     * Permette di di ottenere l'insieme degli
     * elementi richiesti con la query passata
     *
     * @param query
     *            query da eseguire
     */
    public <T> Set<T> getSet(String query, RecordCreator<T> creator) {
        Set<T> set;

        set = new LinkedHashSet<>();
        addRecords(query, creator, set, Integer.MAX_VALUE);
        return set;
    }

    private <T> void addRecords(String query, RecordCreator<T> creator, Collection<T> list, int limit) {
        ResultSet rs;
        Logger logger;
        long start;
        long time;

        logger = Logger.getLogger(getClass().getName());
        start = System.currentTimeMillis();
        try {
            try (Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                ResultSet.CONCUR_UPDATABLE)) {
                try (ResultSet resultSet = executeQuery(query, statement)) {
                    rs = resultSet;
                    try {
                        time = System.currentTimeMillis();
                        logger.log(Level.FINE, "statement: " + ((time - start)));
                        start = time;

                        time = System.currentTimeMillis();
                        logger.log(Level.FINE, "execute: " + ((time - start)));
                        start = time;

                        while (rs.next() && list.size() < limit) {
                            try {
                                T record;
                                record = creator.createRecord(rs);
                                if (record != null) {
                                    list.add(record);
                                }
                                if (list.size() % 10000 == 0) {
                                    logger.info("connection manager " + list.size() + "/" + limit);
                                }
                            } catch(SQLException exc) {
                                logSQLExceptionData(exc, rs);
                                throw exc;
                            }
                        }
                        time = System.currentTimeMillis();
                        logger.log(Level.FINE, "fetch: " + ((time - start)));
                        start = time;
                    } finally {
                        time = System.currentTimeMillis();
                        logger.log(Level.FINE, "close: " + ((time - start)));
                    }
                }
            }
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    /**
     * Permette di di ottenere la lista degli
     * elementi richiesti con la query passata
     *
     * @param query
     *            query da eseguire
     */
    public <T> List<T> getRecords(QueryTemplate query, RecordCreator<T> creator) {
        return getRecords(query.toString(), creator);
    }

    /**
     * Permette di di ottenere la lista degli
     * elementi richiesti con la query passata
     *
     * @param query
     *            query da eseguire
     */
    public <T> List<T> getRecords(QueryTemplate query, RecordCreator<T> creator, int limit) {
        return getRecords(query.toString(), creator, limit);
    }

    public <T> Set<T> getSet(QueryTemplate query, RecordCreator<T> creator) {
        String string;

        string = query.toString();
        return getSet(string, creator);
    }

    public <T> T getRecord(QueryTemplate template,
            RecordCreator<T> creator, String message, String key, int error)
            throws DataNotFoundException, MultipleRowException {
        String query;

        query = template.toString();
        return getRecord(query, creator, message, key, error, true);
    }

    public <T> T getRecord(String query, RecordCreator<T> creator, String message, String key, int error)
            throws DataNotFoundException, MultipleRowException {
        return getRecord(query, creator, message, key, error, true);
    }

    /**
     * Restituisce un record a partire da un creatore
     *
     * @param query
     *            query per la quale si vuole il record
     * @param creator
     *            creatore di record associato alla query passata
     * @return record
     * @throws MultipleRowException
     *             eccezione generata se esiste più di un record che corrisponde alla query
     * @throws DataNotFoundException
     *             eccezione generata se non esiste un record che corrisponde alla query
     */
    public <T> T getRecord(String query, RecordCreator<T> creator, String message, String key, int error,
            boolean checkUnique) throws DataNotFoundException, MultipleRowException {
        try {
            try (Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_UPDATABLE)) {
                try (ResultSet rs = executeQuery(query, statement)) {
                    T record;

                    if (!rs.next()) {
                        throw new DataNotFoundException(message, key, error);
                    }
                    try {
                        record = creator.createRecord(rs);
                    } catch (SQLException exc) {
                        logSQLExceptionData(exc, rs);
                        throw exc;
                    }
                    if (checkUnique && rs.next()) {
                        throw new MultipleRowException("record non unico: " + query);
                    }
                    return record;
                }
            }
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    public <T> T getRecord(QueryTemplate query, RecordCreator<T> creator, String message,
            boolean checkUnique) throws DataNotFoundException, MultipleRowException {
        return getRecord(query, creator, message, null, checkUnique);
    }

    public <T> T getRecord(QueryTemplate query, RecordCreator<T> creator,
            String message, String key, boolean checkUnique)
            throws DataNotFoundException, MultipleRowException {
        String queryString;

        queryString = query.toString();
        return getRecord(queryString, creator, message, key, -1, checkUnique);
    }

    public <T> T getRecord(QueryTemplate query, RecordCreator<T> creator, String message, String key)
            throws DataNotFoundException, MultipleRowException {
        return getRecord(query, creator, message, key, true);
    }

    /**
     * Si preoccupa di chiudere la connessione al database.
     */
    public void close() {
        try {
            if (connection != null) {
                connection.close();
                connection = null;
            }
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    /** Ottiene il massimo attuale di un dato campo di una data tabella
     *
     * @param tableName
     *          tabella da considerare
     * @param field
     *          campo da considerare
     * @return massimo per il campo
     */
    protected int getFieldMax(String tableName, String field) {
        String query = "SELECT MAX(" + field + ") FROM " + tableName;
        return getMax(query);
    }

    /** Ottiene il massimo di un dato campo per una data tabella
     * che soddisfa la condizione passata
     *
     * @param table
     *          tabella da considerare
     * @param field
     *          campo da considerare
     * @param condition
     *          condizione da soddisfare
     * @return massimo per il campo considerato
     */
    protected int getFieldMaxCondition(String table, String field, QueryTemplate condition) {
        return getFieldMaxCondition(table, field, condition.toString());
    }

    /** Ottiene il massimo di un dato campo per una data tabella
     * che soddisfa la condizione passata
     *
     * @param table
     *          tabella da considerare
     * @param field
     *          campo da considerare
     * @param condition
     *          condizione da soddisfare
     * @return massimo per il campo considerato
     */
    protected int getFieldMaxCondition(String table, String field, String condition) {
        String query = "SELECT MAX(" + field + ")" + " FROM " + table + " WHERE " + condition;
        return getMax(query);
    }

    private int getMax(String query) {
        int max;

        try {
            max = queryForInt(query);
        } catch (DataNotFoundException e) {
            max = 0;
        }
        return max;
    }

    public void startTransaction() {
        setAutoCommit(false);
    }

    public void commit() {
        try {
            connection.commit();
        } catch (SQLException e) {
            throw new DataAccessException(e);
        } finally {
            setAutoCommit(true);
        }
    }

    public static String loadTemplate(ClassLoader classLoader, String fileName) throws IOException {
        try (InputStream stream = classLoader.getResourceAsStream(fileName)) {

            if (stream == null) {
                throw new FileNotFoundException(fileName);
            }
            return loadTemplate(stream);
        }
    }
    
    public static String loadTemplate(InputStream stream) throws IOException {
        StringBuilder builder;
        
        builder = new StringBuilder();
        try (Reader reader = new InputStreamReader(stream)) {
            try (BufferedReader br = new BufferedReader(reader)) {
                while (true) {
                    String line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    builder.append(line + " ");
                }
            }
        }
        return builder.toString();
    }

    public static void logSQLExceptionData(SQLException exc, ResultSet rs) throws SQLException {
        ResultSetMetaData metaData = rs.getMetaData();
        int columnCount = metaData.getColumnCount();

        StringBuilder build = new StringBuilder();
        String excString = exc.toString();
        build.append(excString);
        build.append(" : |");
        for (int column = 1; column <= columnCount; column++) {
            build .append(rs.getString(column))
                  .append("|");
        }
        Logger logger = Logger.getLogger(ConnectionManager.class.getName());
        String rsString = build.toString();
        logger.log(Level.SEVERE, rsString);
    }

    public boolean multiUpdate(MultiUpdateHandler handler) throws BatchUpdateException,
            SQLException, UnrecoverableException {
        boolean ok;

        ok = false;
        try {
            startTransaction();
            handler.executeMultiUpdate();
            commit();
            ok = true;
        } finally {
            if (!ok) {
                rollback();
            }
        }
        return ok;
    }

    public boolean executeMultiUpdate(MultiUpdateHandler updateHandler, MultiExceptionHandler exceptionHandler) {
        boolean ok;

        try {
            ok = multiUpdate(updateHandler);
        } catch (BatchUpdateException exc) {
            SQLException e;

            e = exc.getNextException();
            while (e != null) {
                exceptionHandler.handle(e);
                e = e.getNextException();
            }
            exceptionHandler.handle(exc);
            ok = false;
        } catch (SQLException | UnrecoverableException exc) {
            exceptionHandler.handle(exc);
            ok = false;
        }
        return ok;
    }
}
