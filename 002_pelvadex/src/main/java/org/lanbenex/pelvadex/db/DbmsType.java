/*
 * Maps each DBMS to its JDBC driver class, URL prefix and default port, and opens connections by
 * loading the driver and building prefix//host:port/dbName. DUMMY has no driver, so its
 * getConnection methods return null instead of connecting.
 */
package org.lanbenex.pelvadex.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.TimeZone;

public enum DbmsType {
    POSTGRES("org.postgresql.Driver", "jdbc:postgresql:", 5432),
    ORACLE("oracle.jdbc.OracleDriver", "jdbc:oracle:thin:@", 1521),
    DUMMY(null, null, 0);

    private String driver;
    private String baseUrl;
    private int defaultPort;

    private DbmsType(String driver, String url, int port) {
        this.driver = driver;
        this.baseUrl = url;
        this.defaultPort = port;
    }

    public String getDriver() {
        return driver;
    }

    public String getBaseUrl() {
        return getBaseUrl("localhost", defaultPort);
    }

    private String getBaseUrl(String host, int port) {
        return baseUrl + "//" + host + ":" + port + "/";
    }

    public void loadDriver() throws ClassNotFoundException {
        Class.forName(driver);
    }

    public Connection getConnection(String dbName, String user, String password) throws SQLException, ClassNotFoundException {
        Connection connection;
        
        // Guards DUMMY, whose null driver name cannot be passed to Class.forName.
        if (driver == null) {
            return null;
        }
        loadDriver();
        String url = getBaseUrl() + dbName;
        connection = DriverManager.getConnection(url, user, password);
        return connection;
    }
    
    public Connection getConnection(String host, String dbName, String user, String password) throws SQLException, ClassNotFoundException {
        return getConnection(host, defaultPort, dbName, user, password);
    }
    
    public Connection getConnection(String host, int port, String dbName, String user, String password)
        throws SQLException, ClassNotFoundException
    {
        Connection connection;
        
        if (driver == null) {
            connection = null;
        } else {
            loadDriver();
            // Sets the JVM-wide default time zone on each real connection, changing date handling
            // for the whole process.
            TimeZone.setDefault(TimeZone.getTimeZone("CET"));
            // For example, ORACLE with host h, port 1521 and name d gives
            // jdbc:oracle:thin:@//h:1521/d.
            String url = getBaseUrl(host, port) + dbName;
            connection = DriverManager.getConnection(url, user, password);
        }
        return connection;
    }

}
