package org.lanbenex.pelvadex.tools;

/**
 * Helper methods on iterables.
 */
public class IteratorHelper {

	private IteratorHelper() {
	}

	/**
	 * Counts the elements by walking the iterable once.
	 */
	public static int getSize(Iterable<?> iterable) {
		int size = 0;
		for (@SuppressWarnings("unused") Object element : iterable) {
			size++;
		}
		return size;
	}
}
