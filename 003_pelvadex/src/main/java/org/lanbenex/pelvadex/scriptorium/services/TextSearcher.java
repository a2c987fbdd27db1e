package org.lanbenex.pelvadex.scriptorium.services;

/**
 * Searches a textual pattern into strings (labels, descriptions, etc.).
 */
interface TextSearcher {

	/**
	 * Searches the textual pattern into the given string.
	 * @param original the searched string
	 * @return the starting position of an occurrence
	 */
	public int search(String original, String pattern, int patternLength);

	public int getStartPosition(String targetText);
}
