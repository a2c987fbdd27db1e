/*
 * Lowercases both the text and the match, then delegates, so matching ignores case while the
 * wrapped searcher still computes positions.
 */
package org.lanbenex.pelvadex.scriptorium.services;

class CaseInsensitiveDecorator extends AbstractTextSearcher {

	public CaseInsensitiveDecorator(TextSearcher searcher) {
		this.searcher = searcher;
	}

	public int search(String text, String match, int from) {
		return searcher.search(text.toLowerCase(), match.toLowerCase(), from);
	}

}
