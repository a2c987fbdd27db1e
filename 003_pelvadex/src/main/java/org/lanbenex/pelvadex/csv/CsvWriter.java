/*
 * Writes rows of strings as delimited text. Each value is wrapped in the delimiter string (a
 * double quote by default), values are joined by the separator (a comma by default), and each row
 * ends with the NewLine break. A writer or file must be set before writeRow.
 */
package org.lanbenex.pelvadex.csv;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.lanbenex.pelvadex.text.NewLine;

public class CsvWriter {
    
    private Writer writer;
    private String delimiter;
    private String separator;

    public CsvWriter() {
        this("\"", ",");
    }

    public CsvWriter(String delimiter, String separator) {
        setDelimiter(delimiter);
        setSeparator(separator);
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }
    
    public void setSeparator(String separator) {
        this.separator = separator;
    }
    
    public void setWriter(Writer writer) {
        this.writer = writer;
    }
    
    public void setFile(File file) throws IOException {
        setWriter(new FileWriter(file));
    }
    
    public void writeRow(String[] row) throws IOException {
        for (int index = 0; index < row.length; index++) {
            // A null value is written as an empty pair of delimiters, so {"a", null} gives "a","".
            writer.write(delimiter + (row[index] == null ? "" : row[index]) + delimiter);
            // The separator follows every value except the last one.
            if(row.length - index > 1) {
                writer.write(separator);
            }
        }
        writer.write(NewLine.NEW_LINE);
    }
    
    public void close() throws IOException {
        writer.close();
    }

}
