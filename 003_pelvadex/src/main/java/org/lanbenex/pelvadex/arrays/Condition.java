/*
 * Single-method predicate: check tells whether a given value satisfies it.
 */
package org.lanbenex.pelvadex.arrays;

public interface Condition<T>{
	public boolean check(T value);
}
