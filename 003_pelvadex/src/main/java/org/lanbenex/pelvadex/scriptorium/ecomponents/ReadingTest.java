/*
 * Checks that a Reading prints the value of the Text added to it, and that the output follows
 * later changes to that Text.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

public class ReadingTest extends EditionComponentsCommonTestCase {
	private Reading reading;
	private Text text;
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		reading = new Reading(document.createElement("reading"));
		text = new Text(document.createElement("text"));
		text.setValue("my reading");
		reading.addContent(text);
		assertNotNull(reading);
	}
	
	public void testSetGetValue() {
		assertEquals("my reading", reading.toString());
	}
	
	public void testOverrideValue() {
		// The Text is changed after it was added, and the test expects the Reading's output to
		// follow, so the Reading must print from the Text it holds rather than from a stored copy
		// of its value.
		text.setValue("a different reading");
		assertEquals("a different reading", reading.toString());
	}
}
