/*
 * Splits one delimited line into trimmed fields. A field that begins with a double quote is read
 * as quoted, so delimiters inside it are kept. One pair of enclosing quotes is then stripped from
 * each field.
 */
package org.lanbenex.pelvadex.csv;

import java.util.ArrayList;
import java.util.List;

public class CsvLineParser implements LineParser {

    private List<String> list;

    @Override
    public String[] parse(String line, char delimiter) {
        // A quote opens only as the first character of a field, and closes only when the delimiter
        // or the line end follows it. With ',' the line "a,b",c yields a,b and c.
        boolean openQuote = false;
        list = new ArrayList<String>();
        int start = 0;
        int length = line.length();

        for (int index = 0; index < length; index++) {
            char c = line.charAt(index);
            if(c == '"' && !openQuote && start == index) {
                openQuote = true;
            }
            else if(c == '"' && openQuote && (index == length - 1 || line.charAt(index + 1) == delimiter)) {
                openQuote = false;
            }
            else if (c == delimiter && !openQuote) {
                String value = line.substring(start, index);
                String cleanValue = cleanQuote(value.trim());
                list.add(cleanValue);
                start = index + 1;
            }
        }
        
        // The text after the last delimiter is the final field. A line ending in the delimiter
        // leaves start equal to length, so an empty last field is still added, and an empty line
        // gives one empty field.
        if(start < length) {
            String field = line.substring(start).trim();
            field = cleanQuote(field);
            list.add(field);
        }
        //campo a vuoto
        else if(start == length) {
            list.add("");
        }
        
        return list.toArray(new String[1]);
    }
    
    /**
     * Drops the first and last character only when the value has at least two characters and both
     * are quotes, so a lone quote stays as it is.
     */
    private static String cleanQuote(String value) {
        String cleaned = "";
        int length = value.length();
        if(length > 0) {
            char c = value.charAt(value.length() - 1);
            if (length > 1 && value.charAt(0) == '"' && c == '"') {
                cleaned = value.substring(1, length - 1);
            }
            else {
                cleaned = value;
            }
        }
        return cleaned;
    }

}
