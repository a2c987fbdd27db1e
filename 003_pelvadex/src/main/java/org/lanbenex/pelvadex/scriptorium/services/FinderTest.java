/*
 * Runs Finder against one eight-line PlainDocument built in setUp. Several tests call find twice
 * with the same string, because Finder keeps the last matched index and starts the next search
 * from it. reset and a no-match result both set that index back to -1, so the next search starts
 * over from the searcher's start position.
 */
package org.lanbenex.pelvadex.scriptorium.services;

import javax.swing.text.PlainDocument;

import org.lanbenex.pelvadex.scriptorium.EditionCommonsTestCase;

/**
 * Test <code>Finder</code> object.
 *
 */
public class FinderTest extends EditionCommonsTestCase {

	private PlainDocument document;
	private Finder finder;

	@Override
	public void setUp() throws Exception {
		super.setUp();

		document = new PlainDocument();
		// Several tests depend on this text: "Road" occurs twice, "door" once, "ager" only inside
		// "eager", "can" both alone and inside "cannot", and "say" ends the text with no newline.
		document.insertString(0, "The Road goes ever on and on\n" +
				"Down from the door where it began.\n" +
				"Now far ahead the Road has gone,\n" +
				"And I must follow, if I can\n" +
				"Pursuing it with eager feet,\n" +
				"Until it joins some larger way\n" +
				"Where many paths and errands meet.\n" +
				"And whither then? I cannot say", null);

		finder = new Finder(document);

		assertNotNull(document);
		assertNotNull(finder);
	}

	/**
	 * Test searching simple string in a text document.
	 */
	public void testFind(){
		int position = finder.find("paths");
		assertTrue(position >= 0);

		position = finder.find("sentry");
		assertEquals(-1, position);	
	}

	/**
	 * Test the reset method.
	 * The first match should be at the same position as the reset one (wherever the finder is)
	 */
	public void testReset(){
		int first_search = finder.find("Road");
		// reset sets the last position back to -1, so the second search starts where the first one
		// did.
		finder.reset();
		int second_search = finder.find("Road");
		assertTrue(first_search == second_search);
	}

	/**
	 * Test getting last search string.
	 */
	public void testGetLastSearch(){
		finder.find("hollow");
		finder.find("follow");
		assertTrue("follow" == finder.getLastSearch());
	}

	/**
	 * Test forward search.
	 */
	public void testFindForward(){
		// The first call finds "Road" at index 4, and the second searches past 4 to reach the
		// "Road" in the third line.
		int first_search = finder.find("Road");
		int second_search = finder.find("Road");
		assertTrue(first_search != second_search);
		assertTrue(first_search < second_search);
	}

	/**
	 * Test backward search.
	 */
	public void testFindBackward(){
		finder.setDirection(Finder.Directions.BACKWARD);
		int first_search = finder.find("can");
		int second_search = finder.find("can");
		assertTrue(first_search != second_search);
		assertTrue(first_search > second_search);
	}

	/**
	 * Test case sensitiveness. 
	 */
	public void testCaseSensitiveness(){
		// With the default case-sensitive mode, "road" has no match and returns -1, while "Road"
		// returns 4.
		int uppercase = finder.find("Road");
		finder.reset();
		int lowercase = finder.find("road");
		assertFalse(uppercase == lowercase);

		finder.setCaseSensitive(false);
		uppercase = finder.find("Road");
		// reset restores case-sensitivity, so the option must be turned off again after it.
		finder.reset();
		finder.setCaseSensitive(false);
		lowercase = finder.find("road");
		assertTrue(uppercase == lowercase);

	}

	/**
	 * Test the search wrapping.
	 */
	public void testWrapSearch(){
		int first_search = finder.find("door");
		int second_search = finder.find("door");
		assertFalse(first_search == second_search);

		finder.setWrapSearch(true);
		first_search = finder.find("door");
		second_search = finder.find("door");
		assertTrue(first_search == second_search);
	}

	/**
	 * Test matching whole word.
	 */
	public void testWholeWord(){
		// Matches the "ager" inside "eager".
		int position = finder.find("ager");
		assertTrue(position >= 0);

		finder.setWholeWord(true);
		position = finder.find("ager");
		assertTrue(position == -1);		
	}

	public void testComplexSearch(){
		finder.setWrapSearch(true);
		finder.setWholeWord(true);
		finder.setCaseSensitive(false);
		finder.setDirection(Finder.Directions.BACKWARD);
		// Only the standalone "can" in the fourth line is a whole word, so the second call has to
		// wrap to find it again.
		assertTrue(finder.find("CAN") > 0);
		assertTrue(finder.find("CAN") > 0);
	}
	
	public void testSearchBoundaryText(){
		// The forward start position of -1 plus one allows a match at index 0.
		assertTrue(finder.find("The") == 0);
		assertTrue(finder.find("say") >= 0);
	}
	
	public void testNoRecursion(){
		finder.setWrapSearch(true);
		// With wrapping on, a string that never occurs must still return -1.
		assertFalse(finder.find("unmatchable string") >= 0);
	}

}
