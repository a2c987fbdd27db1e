/*
 * Splits one line at every delimiter character, with no quote handling, and trims each field.
 */
package org.lanbenex.pelvadex.csv;

import java.util.ArrayList;
import java.util.List;

public class CsvLineParserNoQuote implements LineParser {

    private List<String> list;

    @Override
    public String[] parse(String line, char delimiter) {
        list = new ArrayList<String>();
        int start = 0;
        int length = line.length();

        for (int index = 0; index < length; index++) {
            char c = line.charAt(index);
            if (c == delimiter) {
                String value = line.substring(start, index);
                list.add(value.trim());
                start = index + 1;
            }
        }        
        // start never passes length, so the text after the last delimiter is always added, even
        // when empty. 'a,' gives a and an empty field, and an empty line gives one empty field.
        if(start <= length) {
            String field = line.substring(start).trim();
            list.add(field);
        }
        return list.toArray(new String[1]);
    }

}
