package org.lanbenex.pelvadex.ui;

import java.util.List;

import javax.swing.ListModel;

// TODO: why not extending DefaultListModel ?
public interface GenericListModel<T> extends Iterable<T>, ListModel<T> {

    // get item at position index from list.
    public T get(int index);

    // get all elements matching indices. this implementation
    // iterates a get call and returns the created list.
    public List<T> get(int[] indeces);

    // retrieve the index of a given element.
    public int indexOf(Object element);

    // append element to list.
    public void append(T element);

    // update the element at position index with item.
    public void set(int index, T item);

    // move the element at given index to the next position.
    public void moveDown(int index);

    // remove element from list.
    public void removeElement(T element);

    // remove element list at given index from list.
    public void removeElementAt(int index);

    // delete all ListDataListener attached to this Object.
    public void removeAllListDataListener();
}
