/*
 * Lets a data access object be given a java.util.logging Logger to use.
 */
package org.lanbenex.pelvadex.db;

import java.util.logging.Logger;

public interface LoggingDao {
	
	void setLogger(Logger logger);

}
