/*
 * Callback with three hooks: start, which receives an int size, next and finish.
 */
package org.lanbenex.pelvadex.tools;

public interface ThreadCallback{
	public void start(int size);
	public void finish();
	public void next();
}
