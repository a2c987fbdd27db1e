/*
 * Callback receiving the item chosen in a radio group, possibly null.
 */
package org.lanbenex.pelvadex.ui;

public interface RadioListener<T> {

	void itemSelected(T item);

}
