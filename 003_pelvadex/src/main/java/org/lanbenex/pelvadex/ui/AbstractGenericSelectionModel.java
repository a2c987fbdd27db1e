/*
 * Adds selection to the generic list model by handing selection state to a Selector given at
 * construction, and maps items to indices with the subclass's indexOf. setSelectedIndex pushes a
 * change to the Selector and announces it as a contents change at that index. selectionChanged is
 * the path the selector itself takes (ListArea calls it from valueChanged). It syncs the selector,
 * fires the contents change, then calls every registered SelectionListener in order.
 */
package org.lanbenex.pelvadex.ui;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractGenericSelectionModel<T> extends
        AbstractGenericListModel<T> implements GenericSelectionModel<T> {

    private static final long serialVersionUID = 1L;
    private Selector selector;
    private List<SelectionListener> listeners;

    public AbstractGenericSelectionModel(Selector selector) {
        this.selector = selector;
        this.listeners = new ArrayList<>();
    }

    @Override
    public Object getSelectedItem() {
        return getSelectedElement();
    }

    @Override
    public void setSelectedItem(Object item) {
        setSelectedItem(item, true);
    }

    @Override
    public void setSelectedIndex(int index) {
        setSelectedIndex(index, true);
    }

    public void setSelectedItem(Object item, boolean notify) {
        int index = indexOf(item);
        setSelectedIndex(index, notify);
    }

    @Override
    public void addSelectedItem(Object item, boolean notify) {
        int index = indexOf(item);
        selector.addSelectedIndex(index, notify);
    }

    @Override
    public void removeSelectedItem(Object item, boolean notify) {
        int index = indexOf(item);
        selector.removeSelectedIndex(index, notify);
    }

    public void setSelectedIndex(int index, boolean notify) {
        int selectedIndex = selector.getSelectedIndex();
        // Only the first selected index is compared, so reselecting the index that is already
        // first fires no selector update and no change event.
        if (selectedIndex != index) {
            selector.setSelectedIndex(index, notify);
            itemChanged(index);
        }
    }

    @Override
    public int getSelectedIndex() {
        return selector.getSelectedIndex();
    }

    public void unselectAll() {
        selector.unselectAll();
    }

    private int[] getSelectedIndeces() {
        return selector.getSelectedIndices();
    }

    @Override
    public T getSelectedElement() {
        int selectedIndex = getSelectedIndex();
        // A negative index, such as the -1 DefaultSelector reports when nothing is selected,
        // returns null without calling get.
        return (selectedIndex >= 0) ? get(selectedIndex) : null;
    }

    @Override
    public List<T> getSelectedElements() {
        int[] indeces = getSelectedIndeces();
        return (indeces.length >= 0) ? get(indeces) : new ArrayList<T>();
    }

    @Override
    public void addSelectionListener(SelectionListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeSelectionListener(SelectionListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void selectionChanged(int selectedIndex) {
        // With ListArea as the selector, passing true would run its valueChanged(true), which
        // calls selectionChanged on this model again; false keeps the update from looping back.
        selector.setSelectedIndex(selectedIndex, false);
        itemChanged(selectedIndex);
        // Listeners run after itemChanged, so they read the updated selector and contents.
        for (SelectionListener listener : listeners) {
            listener.selectionChanged(this);
        }
    }

}
