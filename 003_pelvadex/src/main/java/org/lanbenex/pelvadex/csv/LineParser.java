package org.lanbenex.pelvadex.csv;

/**
 * Splits one line of text into its fields.
 */
public interface LineParser {

    String[] parse(String line, char delimiter);
}
