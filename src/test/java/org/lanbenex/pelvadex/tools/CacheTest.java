/*
 * Checks that Cache keeps at most its given number of entries as the very objects put. Evicted
 * entries are written under the folder and come back on get as equal but new copies, while a key
 * never put gives null.
 */
package org.lanbenex.pelvadex.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CacheTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void keepsRecentDataInMemoryAndEvictedDataOnDisk() throws Exception {
	// With a memory size of 1, each put pushes the previous entry out, so "a/b c" and "second" go
	// to disk. The first key holds a slash and a space, which the file for it must bear.
	Cache<String, ArrayList<String>> cache = new Cache<>(folder.getRoot(), 1);
	ArrayList<String> first = new ArrayList<>(Arrays.asList("uno"));
	ArrayList<String> third = new ArrayList<>(Arrays.asList("tre"));
	cache.put("a/b c", first);
	cache.put("second", new ArrayList<>(Arrays.asList("due")));
	cache.put("third", third);
	assertSame(third, cache.get("third"));
	// the oldest entry left the memory: it comes back from its file
	ArrayList<String> reloaded = cache.get("a/b c");
	assertNotSame(first, reloaded);
	assertEquals(first, reloaded);
	assertNull(cache.get("never put"));
    }

    @Test
    public void aPutAgainKeepsItsKeyAndTheMemoryHoldsNoMoreThanItsSize() throws Exception {
	Cache<String, ArrayList<String>> cache = new Cache<>(folder.getRoot(), 2);
	ArrayList<String> a = new ArrayList<>(Arrays.asList("a"));
	ArrayList<String> b = new ArrayList<>(Arrays.asList("b"));
	ArrayList<String> c = new ArrayList<>(Arrays.asList("c"));
	cache.put("a", a);
	cache.put("b", b);
	// Putting a again makes it the newest, so c evicts b rather than a. With size 2 the memory
	// holds [a, b], then [b, a], then [a, c].
	cache.put("a", a);
	cache.put("c", c);
	assertSame(a, cache.get("a"));
	assertSame(c, cache.get("c"));
	// b is the oldest: it left the memory for c
	assertNotSame(b, cache.get("b"));
    }
}
