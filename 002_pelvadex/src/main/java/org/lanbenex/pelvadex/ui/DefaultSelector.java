/*
 * Keeps selected indices in an insertion-ordered set, so duplicate adds collapse. The primary
 * selection is the earliest added index that is still selected.
 */
package org.lanbenex.pelvadex.ui;

import java.util.LinkedHashSet;
import java.util.Set;

import org.lanbenex.pelvadex.tools.IntIterator;

public class DefaultSelector implements Selector {

	private static final long serialVersionUID = 1L;
	private Set<Integer> selectedIndices = new LinkedHashSet<Integer>();

	@Override
	public int getSelectedIndex() {
		// -1 is returned when nothing is selected.
		int selected = -1;

		if (!selectedIndices.isEmpty()) {
			selected = selectedIndices.iterator().next();
		}

		return selected;
	}

	@Override
	public int[] getSelectedIndices() {
		return IntIterator.toArray(selectedIndices);
	}

	@Override
	public void setSelectedIndex(int index, boolean notify) {
		selectedIndices.clear();
		addSelectedIndex(index, notify);
	}

	@Override
	public void addSelectedIndex(int index, boolean notify) {
		selectedIndices.add(index);
	}

	@Override
	public void removeSelectedIndex(int index, boolean notify) {
		selectedIndices.remove(index);
	}

	@Override
	public void setSelectedIndices(int[] selectedIndices, boolean notify) {
		// Clearing first makes this a replacement rather than a union. unselectAll relies on this
		// by passing an empty array.
		this.selectedIndices.clear();

		for (int index : selectedIndices) {
			addSelectedIndex(index, notify);
		}
	}

	@Override
	public void unselectAll() {
		setSelectedIndices(new int[0], true);
	}
}
