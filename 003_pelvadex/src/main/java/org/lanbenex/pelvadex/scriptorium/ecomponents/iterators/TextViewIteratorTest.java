/*
 * Checks that TextViewIterator returns only text nodes of the sample edition, in document order,
 * and restarts from the first one after reset.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.iterators;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionCommonsTestCase;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Text;

public class TextViewIteratorTest extends EditionCommonsTestCase {
	TextViewIterator iterator;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		iterator = new TextViewIterator(edition);
	}

	public void testPass() {
		assertNotNull(iterator);
	}

	public void testFullIteration() {
		assertTrue(iterator.hasNext());
		while (iterator.hasNext()) {
			EditionComponent<?> node = iterator.next();
			assertEquals("text", node.getElementName());
		}
		assertFalse(iterator.hasNext());
	}

	public void testReset() {
		iterator.next();
		iterator.reset();
		EditionComponent<?> node = iterator.next();
		// Since reset skips ahead to the first text node again, next yields "Ciao " once more
		// rather than a structural node.
		assertEquals("Ciao ", ((Text) node).getValue());
	}

	public void testNext() {
		EditionComponent<?> node = iterator.next();
		assertEquals("text", node.getElementName());
		assertEquals("Ciao ", ((Text) node).getValue());

		node = iterator.next();
		assertEquals("text", node.getElementName());
		assertEquals("Paolo", ((Text) node).getValue());

		// Text values come back unchanged, trailing spaces and line breaks included, as with the
		// comma and two newlines here.
		node = iterator.next();
		assertEquals("text", node.getElementName());
		assertEquals(",\n\n", ((Text) node).getValue());
	}

}
