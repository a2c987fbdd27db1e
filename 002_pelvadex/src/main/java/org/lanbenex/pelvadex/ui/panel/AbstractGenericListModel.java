/*
 * Adapts a GenericListModel, whose own get and getSize supply the data, to Swing's list model, and
 * gives subclasses helpers that fire change events after they change that data.
 */
package org.lanbenex.pelvadex.ui.panel;

import javax.swing.AbstractListModel;
import javax.swing.event.ListDataListener;

import org.lanbenex.pelvadex.ui.GenericListModel;

public abstract class AbstractGenericListModel<T> extends AbstractListModel<T> implements GenericListModel<T> {

    private static final long serialVersionUID = 1L;

    @Override
    public void removeAllListDataListener() {
        // The listeners come back as an array, so removing each one while looping does not disturb
        // the loop.
        ListDataListener[] listeners = getListDataListeners();
        for (ListDataListener listener : listeners) {
            removeListDataListener(listener);
        }
    }

    @Override
    public T getElementAt(int index) {
        return get(index);
    }

    public void itemChanged() {
        int size = getSize();
        // An empty list fires nothing, because the range 0 to size-1 would be 0 to -1.
        if (size > 0) {
            fireContentsChanged(this, 0, size - 1);
        }
    }

    public void itemAppended() {
        // This is called after the append, so the new item is already counted. For example, a size
        // of 3 gives index 2.
        int index = getSize() - 1;
        fireIntervalAdded(this, index, index);
    }

    public void itemRemoved(int index) {
        fireIntervalRemoved(this, index, index);
    }
}
