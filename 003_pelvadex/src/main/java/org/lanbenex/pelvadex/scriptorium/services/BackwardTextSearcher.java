/*
 * Searches text from the end toward the start.
 */
package org.lanbenex.pelvadex.scriptorium.services;

class BackwardTextSearcher extends AbstractTextSearcher {

	public int search(String text, String match, int from) {
		return text.lastIndexOf(match, from-1);
	}
	
	/**
	 * With length + 1, the first call searches from from - 1, the very end; a found index passed
	 * back as from skips that match.
	 */
	public int getStartPosition(String text) {
		return text.length() + 1;
	}

}
