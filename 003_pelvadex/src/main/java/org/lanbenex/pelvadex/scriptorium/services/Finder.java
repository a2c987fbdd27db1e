package org.lanbenex.pelvadex.scriptorium.services;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Holds the search options and the offset of the last match, so repeated find calls step through
 * successive occurrences.
 */
public class Finder {

	/**
	 * Search directions.
	 *
	 */
	public enum Directions {
		FORWARD, 
		BACKWARD
	}

	private Document document;
	
	private Directions direction;
	
	private boolean case_sensitive;
	
	private boolean wrap_search;
	
	private boolean whole_word;

	private TextSearcher searcher;

	/**
	 * Offset of the previous match, or -1 when there is none; a negative value makes the next find
	 * begin at the searcher's start position.
	 */
	private int last_position;

	private String last_search;

	/**
	 * Constructor
	 * @param doc The text document to search.
	 */
	public Finder(Document doc) {
		document = doc;
		reset();
	}

	/**
	 * Reset options to default.
	 * Default searches forward, case-sensitive, no wrapping, any word part.
	 */
	public void reset() {
		setDirection(Directions.FORWARD);
		setCaseSensitive(true);
		setWrapSearch(false);
		setWholeWord(false);
		setLastPosition(-1);
		setLastSearch("");
	}

	/**
	 * Set the search direction. FORWARD or BACKWARD.
	 * @param dir
	 */
	public void setDirection(final Directions dir){
		direction = dir;
	}

	/**
	 * Is the search direction forward.
	 * @return true if the direction is forward, false otherwise.
	 */
	public boolean searchForward(){
		boolean result = false;
		if(direction == Directions.FORWARD){
			result = true;
		}
		return result;
	}

	/**
	 * Set search case-sensitiveness.
	 * @param sensitiveness true for case-sensitive search, false otherwise.
	 */
	public void setCaseSensitive(final boolean sensitiveness){
		case_sensitive = sensitiveness;
	}

	/**
	 * Is search case-sensitive ?
	 * @return true is case-sensitive, false otherwise.
	 */
	public boolean isCaseSensitive(){
		return case_sensitive;
	}

	/**
	 * Set the wrap search option.
	 * @param wrap_search true if search has to wrap when reaching file end, false otherwise.
	 */
	public void setWrapSearch(final boolean wrap_search) {
		this.wrap_search = wrap_search;
	}

	/**
	 * Has the search to wrap when reaching end of file.
	 * @return true if search wraps end of file, false otherwise.
	 */
	public boolean wrapSearch(){
		return wrap_search;
	}

	/**
	 * Set the whole word option. If set to true, only whole words match.
	 * @param whole_word the whole word option.
	 */
	public void setWholeWord(final boolean whole_word) {
		this.whole_word = whole_word;
	}

	/**
	 * Does the designed word have to be matched in its whole ?
	 * @return The whole word option.
	 */
	public boolean wholeWord() {
		return whole_word;
	}

	/**
	 * Get the last position matched
	 * @return the last position matched (used for further matching)
	 */
	public int getLastPosition() {
		return last_position;
	}

	/**
	 * Set the last position matched
	 * @param position the last position matched.
	 */
	public void setLastPosition(final int position) {
		last_position = position;
	}

	/**
	 * @return the last_search
	 */
	public String getLastSearch() {
		return last_search;
	}

	/**
	 * @param search the last_search to set
	 */
	public void setLastSearch(String search) {
		this.last_search = search;
	}

	/**
	 * Get Swing document text
	 * @return Swing document text or empty string when exception occured.
	 */
	private static String getText(final Document document) {
		// On BadLocationException the search runs over empty text.
		String text = "";
		try {
			text = document.getText(0, document.getLength());
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * Setup text searcher according to direction, case sensitiveness, etc.
	 */
	private TextSearcher setupSearcher() {
		// Rebuilt on every find, so option changes apply from the next call. Whole-word wraps
		// case-insensitive, which wraps wrapping, which wraps the direction searcher.
		TextSearcher newSearcher = null;
		if(direction == Directions.FORWARD){
			newSearcher = new ForwardTextSearcher();
		} else {
			newSearcher = new BackwardTextSearcher();
		}
		if(wrapSearch()){
			newSearcher = new WrapSearchDecorator(newSearcher);
		}
		if(!isCaseSensitive()){
			newSearcher = new CaseInsensitiveDecorator(newSearcher);
		}
		if(wholeWord()){
			newSearcher = new WholeWordDecorator(newSearcher);
		}
		return newSearcher;
	}

	/**
	 * Search the Swing text document for a given string using a certain search algorithms.
	 * @param match The designed string to find.
	 * @return The index of the first character in the matched string or -1 if no match.
	 */
	public int find(final String match) {
		searcher = setupSearcher();
		String text = getText(document);
		// Changing options or direction keeps this offset; only reset or a failed search sends the
		// next find back to the start position.
		int offset = getLastPosition();
		if(offset < 0){
			offset = searcher.getStartPosition(text);
		}
		int result = searcher.search(text, match, offset);
		// A miss stores -1, so the following call starts over.
		setLastPosition(result);
		setLastSearch(match);
		return result;
	}

}
