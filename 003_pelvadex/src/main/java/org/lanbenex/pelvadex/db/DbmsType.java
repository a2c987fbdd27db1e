package org.lanbenex.pelvadex.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public enum DbmsType {
    POSTGRES("org.postgresql.Driver", "jdbc:postgresql://localhost:5432/");
  
    private String driver;
    private String jdbcUrl;

    private DbmsType(String driver, String JdbcUrl) {
        this.driver = driver;
        jdbcUrl = JdbcUrl;
    }
    
    public String getDriver() {
        return driver;
    }
    
    public String getJdbcUrl() {
        return jdbcUrl;
    }
    
    /**
     * Loading the class by name lets the driver register with DriverManager. A missing driver
     * shows up as ClassNotFoundException.
     */
    public void loadDriver() throws ClassNotFoundException {
        Class.forName(driver);
    }
    
    public Connection getConnection(String dbName, String user, String password) throws SQLException, ClassNotFoundException {
        loadDriver();
        String url = jdbcUrl + dbName;
        return DriverManager.getConnection(url, user, password);
    }
}
