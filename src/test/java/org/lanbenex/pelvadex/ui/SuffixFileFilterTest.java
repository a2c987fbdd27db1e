/*
 * Checks that SuffixFileFilter matches a name's ending against its suffixes regardless of case,
 * and accepts directories. Without a description it describes itself as "Files by suffix".
 */
package org.lanbenex.pelvadex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class SuffixFileFilterTest {

	@Test
	public void acceptsByExtension() {
		SuffixFileFilter filter = new SuffixFileFilter(new String[] { ".jpg", ".png" }, "Images");
		assertTrue(filter.accept(new File("folio.JPG")));
		assertTrue(filter.accept(new File("folio.png")));
		assertFalse(filter.accept(new File("folio.xml")));
		// folio.jpg.txt is refused, so only the end of the name counts.
		assertFalse(filter.accept(new File("folio.jpg.txt")));
		// Any existing directory is accepted, whatever its name.
		assertTrue(filter.accept(new File(System.getProperty("java.io.tmpdir"))));
		assertEquals("Images", filter.getDescription());
		assertEquals("Files by suffix", new SuffixFileFilter(new String[] { ".xml" }).getDescription());
	}
}
