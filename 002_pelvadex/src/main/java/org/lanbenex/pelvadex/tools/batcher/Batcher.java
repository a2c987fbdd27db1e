package org.lanbenex.pelvadex.tools.batcher;

import java.util.List;

/**
 * Organizes a list in batches (pages).
 */
public interface Batcher<E> {

	/**
	 * @return the batch at the one-based cursor
	 */
	List<E> get(int cursor);

	/**
	 * @return the number of batches
	 */
	int size();
}
