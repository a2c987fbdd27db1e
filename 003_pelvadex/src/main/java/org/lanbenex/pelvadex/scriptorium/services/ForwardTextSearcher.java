/*
 * Finds the next match after the offset; starting at -1 makes the first search begin at index 0.
 */
package org.lanbenex.pelvadex.scriptorium.services;

/**
 * Searches text forward.
 *
 */
class ForwardTextSearcher extends AbstractTextSearcher {

	@Override
	public int search(String text, String match, int offset) {
		return text.indexOf(match, offset + 1);
	}

	@Override
	public int getStartPosition(String text) {
		return -1;
	}

}
