/*
 * Reads delimited text row by row and offers it as an iterator of field arrays. setFile or
 * setReader opens a source and reads one line ahead into nextLine. Each getNextRow parses that
 * buffered line with the current LineParser and then reads the next line. hasNext only checks the
 * buffered line, so a source must be set before iterating. The line count restarts at zero for
 * each source.
 */
package org.lanbenex.pelvadex.csv;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Iterator;

public class CsvReader implements Iterator<String[]> {

    public static final String COMMA_DELIMITER = ",";
    public static final String UTF8 = "UTF-8";
    public static final String ISO_8859_1 = "iso-8859-1";
    
    private BufferedReader bufferedReader;
    /**
     * Counts getNextRow calls since the last setReader, including the call that finds the end of
     * the data.
     */
    private int lineNumber;
    private String delimiter;
    private String nextLine;
    private LineParser parser;
    
    public CsvReader() {
        this(COMMA_DELIMITER);
    }
    
    public CsvReader(String delimiter) {
        this(delimiter, new CsvLineParser());
    }
    
    public CsvReader(String delimiter, LineParser lineParser) {
        setDelimiter(delimiter);
        lineNumber = 0;
        parser = lineParser;
    }

    public void setLineParser(LineParser parser) {
        this.parser = parser;
    }
    
    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }
    
    public void setFile(String fileName) throws IOException {
        File file = new File(fileName);
        setFile(file);
    }

    public void setFile(File file) throws IOException {
        setFile(file, UTF8);
    }
    
    /**
     * Wraps the file stream in a reader for the given charset. The stream stays open until close
     * is called or the rows run out.
     */
    public void setFile(File file, String charset) throws IOException {
        InputStream inputStream = new FileInputStream(file);
        InputStreamReader isReader = new InputStreamReader(inputStream, charset);
        Reader reader = new BufferedReader(isReader);
        setReader(reader);
    }

    public void close() throws IOException {
        if(bufferedReader != null) {
            bufferedReader.close();
        }
    }
    
    public void setReader(Reader reader) throws IOException {
        // Closes any earlier source first, then reads ahead so that hasNext is correct before the
        // first row.
        close();
        this.bufferedReader = new BufferedReader(reader);
        lineNumber = 0;
        nextLine = readLine();
    }

    public String[] getNextRow() throws IOException {
        String[] array = (String[])null;
        lineNumber++;
        // With no buffered line the source is closed and null is returned instead of a row.
        if (nextLine == null) {
            bufferedReader.close();
        }
        else {
            // Only the first character of the delimiter string is passed, so ';;' splits on ';'.
            // An empty delimiter string makes charAt throw.
            array = parser.parse(nextLine, delimiter.charAt(0));
            nextLine = readLine();
        }
        return array;
    }

    public void skipRow() throws IOException {
        getNextRow();
    }

    protected String readLine() throws IOException {
        return bufferedReader.readLine();
    }

    public int getLineNumber() {
        return lineNumber;
    }

    @Override
    public boolean hasNext() {
        if(nextLine != null)
            return true;
        else
            return false;
    }

    @Override
    public String[] next() {
        try {
            String[] next = getNextRow();
            return next;
        }
        catch (IOException e) {
            throw new RuntimeException();
        }
    }

    @Override
    public void remove() {
        // Removing rows is not supported, and every call throws.
        throw new RuntimeException();
    }
}
