/*
 * A Match over Integer keys that matches only a key equal to the stored value.
 */
package org.lanbenex.pelvadex.mocks;

import org.lanbenex.pelvadex.itools.Match;

public class MockMatch implements Match<Integer> {
    private Integer i;

    public MockMatch(Integer i) {
        this.i = i;
    }

    @Override
    public boolean match(Integer key) {
        return i.equals(key);
    }
}
