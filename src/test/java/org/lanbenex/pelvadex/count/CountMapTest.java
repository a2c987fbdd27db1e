/*
 * Checks that CountMap counts increments per key, reports zero for a key it has never seen without
 * adding that key, and that reset brings a counted key back to zero.
 */
package org.lanbenex.pelvadex.count;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class CountMapTest {

    @Test
    public void countsEachKeyAndResetsIt() {
	CountMap counts = new CountMap();
	counts.increment("a");
	counts.increment("b");
	counts.increment("a");
	assertEquals(2, counts.getCount("a"));
	assertEquals(1, counts.getCount("b"));
	assertEquals(0, counts.getCount("c"));
	assertFalse(counts.containsKey("c"));
	counts.reset("a");
	assertEquals(0, counts.getCount("a"));
    }
}
