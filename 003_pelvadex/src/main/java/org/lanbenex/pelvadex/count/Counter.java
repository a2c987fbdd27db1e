package org.lanbenex.pelvadex.count;

/**
 * A count that starts from 0.
 */
public class Counter {

    private int count;

    public void increment() {
        count++;
    }

    public int getCount() {
        return count;
    }
}
