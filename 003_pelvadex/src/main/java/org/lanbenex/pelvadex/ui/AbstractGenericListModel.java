/*
 * Adapts a generic list model to Swing's AbstractListModel. getElementAt delegates to the
 * subclass's get, and the item helpers turn single-element edits into one-index list data events.
 */
package org.lanbenex.pelvadex.ui;

import javax.swing.AbstractListModel;
import javax.swing.event.ListDataListener;

public abstract class AbstractGenericListModel<T> extends AbstractListModel<T>
        implements GenericListModel<T> {

    private static final long serialVersionUID = 1L;

    @Override
    public void removeAllListDataListener() {
        for (ListDataListener listener : getListDataListeners()) {
            removeListDataListener(listener);
        }
    }

    @Override
    public T getElementAt(int index) {
        return get(index);
    }

    public void itemChanged(int index) {
        fireContentsChanged(this, index, index);
    }

    public void itemAppended() {
        // Run this after the element is added, so that getSize() - 1 is the new last index. For
        // example, a size of 3 after an append fires an add event for index 2.
        int index = getSize() - 1;
        fireIntervalAdded(this, index, index);
    }

    public void itemRemoved(int index) {
        fireIntervalRemoved(this, index, index);
    }

}
