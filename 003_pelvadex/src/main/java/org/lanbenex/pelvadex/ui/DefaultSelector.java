/*
 * Keeps selected indices in insertion order, and the first one counts as the single selected
 * index.
 */
package org.lanbenex.pelvadex.ui;

import java.util.ArrayList;
import java.util.List;

import org.lanbenex.pelvadex.tools.IntIterator;

public class DefaultSelector implements Selector {

    private List<Integer> selectedIndices;

    public DefaultSelector() {
        selectedIndices = new ArrayList<>();
    }

    @Override
    public int getSelectedIndex() {
        // -1 stands for no selection, which is the state right after construction.
        int selected = -1;
        if (selectedIndices.size() > 0) {
            selected = selectedIndices.get(0);
        }
        return selected;
    }

    @Override
    public int[] getSelectedIndices() {
        return IntIterator.toArray(selectedIndices);
    }

    @Override
    public void setSelectedIndex(int index, boolean notify) {
        // Clearing first leaves the given index as the only entry. For example, setting 4 over [2,
        // 7] leaves [4].
        selectedIndices.clear();
        addSelectedIndex(index, notify);
    }

    @Override
    public void addSelectedIndex(int index, boolean notify) {
        // Duplicates are not checked, so adding 2 to [2] gives [2, 2].
        selectedIndices.add(new Integer(index));
    }
}
