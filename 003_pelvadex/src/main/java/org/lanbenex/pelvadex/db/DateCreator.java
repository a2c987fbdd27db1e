/*
 * Returns the date in the first column of the current row, or null when that column is SQL NULL.
 */
package org.lanbenex.pelvadex.db;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class DateCreator implements RecordCreator<Date> {

    @Override
    public Date createRecord(ResultSet rs) throws SQLException {
        return rs.getDate(1);
    }


}
