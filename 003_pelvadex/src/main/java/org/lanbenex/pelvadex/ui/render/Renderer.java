/*
 * Turns an item into its display text, such as radio labels.
 */
package org.lanbenex.pelvadex.ui.render;

public interface Renderer<T> {

	public abstract String getMessage(T item);

}
