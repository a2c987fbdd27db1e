/*
 * Keeps a tally per string key in a hash map of Counter objects. increment creates a counter the
 * first time a key is seen, reset swaps in a fresh counter, and getCount gives zero for keys never
 * seen.
 */
package org.lanbenex.pelvadex.count;

import java.util.HashMap;

public class CountMap extends HashMap<String, Counter> {

    private static final long serialVersionUID = 1L;

    public void increment(String key) {
        Counter counter = this.get(key);
        if(counter == null) {
            counter = reset(key);
        }
        counter.increment();
    }
    
    public Counter reset(String key) {
        Counter counter = new Counter();
        this.put(key, counter);
        return counter;
    }

    public int getCount(String key) {        
        int count = 0;
        Counter counter = this.get(key);
        if(counter != null) {
            count = counter.getCount();
        }
        return count;
    }
}
