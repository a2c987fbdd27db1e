package org.lanbenex.pelvadex.db;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Maps the current row of a result set to one record; ConnectionManager moves the cursor.
 */
public interface RecordCreator<T> {
    public T createRecord(ResultSet rs) throws SQLException;
}
