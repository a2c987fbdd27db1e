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
}
