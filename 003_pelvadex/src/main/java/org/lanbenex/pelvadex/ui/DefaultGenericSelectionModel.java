/*
 * Backs the selection model with the List passed in, kept by reference and not copied, plus a new
 * DefaultSelector for selection. Each mutator first edits the list and then fires the matching
 * list data event, so listeners read the updated contents.
 */
package org.lanbenex.pelvadex.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DefaultGenericSelectionModel<T> extends
        AbstractGenericSelectionModel<T> {

    public static final long serialVersionUID = 1L;
    private List<T> data;

    public DefaultGenericSelectionModel(List<T> data) {
        super(new DefaultSelector());
        this.data = data;
    }

    @Override
    public int indexOf(Object element) {
        return data.indexOf(element);
    }

    @Override
    public void append(T element) {
        data.add(element);
        itemAppended();
    }

    @Override
    public T get(int index) {
        return data.get(index);
    }

    @Override
    public List<T> get(int[] indeces) {
        List<T> result = new ArrayList<T>();
        // Results keep the order of the array, and an empty array gives an empty list. Any index
        // out of range makes List.get throw.
        for (int ii = 0; ii < indeces.length; ii++) {
            result.add(get(indeces[ii]));
        }
        return result;
    }

    @Override
    public void set(int index, T item) {
        data.set(index, item);
        itemChanged(index);
    }

    @Override
    public void removeElementAt(int index) {
        // The element is gone before itemRemoved fires, so listeners already see the shorter list
        // and the shifted indices.
        data.remove(index);
        itemRemoved(index);
    }

    @Override
    public void removeElement(T element) {
        // Lookup uses equals. Only the first match is removed, and an element that is absent is
        // ignored.
        int index = data.indexOf(element);
        if (index >= 0) {
            removeElementAt(index);
        }
    }

    @Override
    public String toString() {
        return data.toString();
    }

    @Override
    public int getSize() {
        return data.size();
    }

    @Override
    public Iterator<T> iterator() {
        return data.iterator();
    }

    /**
     * The index must be below getSize() - 1 or get(index + 1) throws. The swap fires one change event
     * covering both positions.
     */
    @Override
    public void moveDown(int index) {
        T first = data.get(index);
        T second = data.get(index + 1);
        data.set(index, second);
        data.set(index + 1, first);
        fireContentsChanged(this, index, index + 1);
    }
}
