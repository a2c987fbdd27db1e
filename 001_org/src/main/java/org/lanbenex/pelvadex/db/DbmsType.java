/*
 * Builds JDBC URLs and opens connections for a fixed set of database kinds, each holding a driver
 * class name, a URL prefix and a default port. Each connection path loads the driver class, builds
 * prefix//host:port/ plus the database name, and passes that to DriverManager. DUMMY has no
 * driver, so its getConnection calls return null.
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

	/**
	 * Always targets localhost on the default port, and unlike the host variant does not touch the
	 * default time zone.
	 */
	public Connection getConnection(String dbName, String user, String password) throws SQLException, ClassNotFoundException {
		if (driver == null) {
			return null;
		}
		loadDriver();
		String url = getBaseUrl() + dbName;
		return DriverManager.getConnection(url, user, password);
	}
	
	public Connection getConnection(String host, String dbName, String user, String password) throws SQLException, ClassNotFoundException {
		return getConnection(host, defaultPort, dbName, user, password);
	}

	public Connection getConnection(String host, int port, String dbName, String user, String password) throws SQLException, ClassNotFoundException {
		Connection connection;
		if (driver == null) {
			connection = null;
		} else {
			loadDriver();
			// Sets the JVM-wide default time zone to CET before connecting, which changes it for
			// the whole process and not just for this connection.
			TimeZone.setDefault(TimeZone.getTimeZone("CET"));
			String url = getBaseUrl(host, port) + dbName;
			connection = DriverManager.getConnection(url, user, password);
		}
		return connection;
	}
	
}
