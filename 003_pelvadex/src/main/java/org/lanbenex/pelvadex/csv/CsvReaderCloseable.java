package org.lanbenex.pelvadex.csv;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A CsvReader for try-with-resources, that also reads from a stream (as UTF-8).
 */
public class CsvReaderCloseable extends CsvReader implements Closeable {

    public void setInputStream(InputStream inputStream) throws IOException {
        setReader(new InputStreamReader(inputStream, UTF8));
    }
}
