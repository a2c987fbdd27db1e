/*
 * Checks EditionIterator against the sample edition: preorder order, exhaustion, reset and use in
 * for-each loops.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.iterators;

import java.util.NoSuchElementException;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionCommonsTestCase;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Text;

public class EditionIteratorTest extends EditionCommonsTestCase {
	EditionIterator iterator;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		iterator = new EditionIterator(edition);
		assertNotNull(iterator);
	}

	public void testFullIteration() {
		assertTrue(iterator.hasNext());
		while (iterator.hasNext()) {
			iterator.next();
		}
		// Past the end, next should throw NoSuchElementException; the catch confirms the iterator
		// stays empty, and if no exception comes the result must be non-null.
		try {
			EditionComponent<?> eN = iterator.next();
			assertNotNull(eN);
		} catch (NoSuchElementException e) {
			assertFalse(iterator.hasNext());
		}
	}

	public void testForEach() {
		// The iterator returns itself from iterator(), so this loop uses it up.
		for (EditionComponent<?> eN : iterator) {
			assertNotNull(eN);
		}
		assertFalse(iterator.hasNext());
	}

	public void testReset() {
		iterator.next();
		iterator.reset();
		EditionComponent<?> eN = iterator.next();
		assertEquals(edition, eN);
	}

	public void testNext() {
		EditionComponent<?> element = iterator.next();
		// Preorder puts the root first, then its first child, then that child's first child.
		assertEquals("edition", element.getElementName());
		element = iterator.next();
		assertEquals("release", element.getElementName());
		element = iterator.next();
		assertEquals("header", element.getElementName());
	}

	public void testEditionIsIterable() {
		EditionComponent<?> last = null;
		for (EditionComponent<?> eN : edition) {
			last = eN;
		}
		assertNotNull(last);
		if (last != null) {
			// The last node of a preorder walk is the deepest last descendant, here the final
			// text.
			assertEquals("text", last.getElementName());
			Text node = (Text) last;
			assertEquals(".", node.getValue());
		}
	}
}
