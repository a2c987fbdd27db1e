/*
 * Base for searchers that wrap another searcher; getStartPosition delegates to the wrapped one,
 * which a subclass must set.
 */
package org.lanbenex.pelvadex.scriptorium.services;

abstract class AbstractTextSearcher implements TextSearcher {

	protected TextSearcher searcher;

	public int getStartPosition(String text) {
		return searcher.getStartPosition(text);
	}

}
