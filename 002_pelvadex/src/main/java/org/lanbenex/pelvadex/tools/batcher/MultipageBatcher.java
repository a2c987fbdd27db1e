/*
 * Splits a list into fixed-size batches behind a cursor. next returns the batch at index and then
 * advances; previous steps back and then returns the batch there; get jumps to a batch. Batches
 * are subList views over the list given by the constructor or setElements, not copies. The list
 * must be set before any paging call, and setting it resets the cursor to zero.
 */
package org.lanbenex.pelvadex.tools.batcher;

import java.util.ArrayList;
import java.util.List;

public class MultipageBatcher<E> implements Batcher<E> {

	private List<E> elements;
	private int batchSize;
	private int index;

	public MultipageBatcher(int batchSize) {
		this.batchSize = batchSize;
	}

	public MultipageBatcher(List<E> elements, int batchSize) {
		this(batchSize);
		setElements(elements);
	}

	public void setElements(List<E> elements) {
		this.elements = elements;
		this.index = 0;
	}

	private List<E> getBatch() {
		// With 10 elements and batchSize 4, index 2 gives start 8 and end min(12, 10) = 10, so the
		// last batch is short.
		final int start = index * batchSize;
		final int end = Math.min((index + 1) * batchSize, elements.size());
		return elements.subList(start, end);
	}

	public int getIndex() {
		return index;
	}

	public List<E> previous() {
		List<E> batch;

		if (hasPrevious()) {
			index--;
			batch = getBatch();
		} else {
			batch = new ArrayList<E>();
		}

		return batch;
	}

	public List<E> next() {
		List<E> batch;

		if (hasNext()) {
			batch = getBatch();
			index++;
		} else {
			batch = new ArrayList<E>();
		}

		return batch;
	}

	// cursor is one-based: get(1) returns the first batch
	@Override
	public List<E> get(int cursor) {
		index = cursor - 1;
		return next();
	}

	public List<E> getAll() {
		return elements;
	}

	@Override
	public int size() {
		// Ceiling division: 10 elements in batches of 4 make 3 batches, and an empty list makes 0.
		final double ratio = (double) elements.size() / (double) batchSize;
		return (int) Math.ceil(ratio);
	}

	public boolean hasNext() {
		return (index < size());
	}

	public boolean hasPrevious() {
		return (index > 0);
	}
}
