package org.lanbenex.pelvadex.ui;

import java.util.List;

// This interface gives access to element modification and operations through
// an available ListArea GUI object. ListAreas are very often the way used to
// modify a list of objects managed by other objects in the data model.
// By implementing this interface, the object is allowed to forward the item
// operation calls coming from the GUI (ListArea) to the underlying data model
// (elements list). Thus, the data models are allowed not to fully expose
// their data.
public interface ElementsHandler<T> {

    // returns the list of elements coming from the data model.
    List<T> getElements();

    // append a new element to the end of the list (commonly used when
    // addind an element with a GUI list area).
    void append(T item);

	// add a new element after the given idx position.
	public void addAfter(T item, T idx);

    // remove the item from the list set the selection on the item matching
    // the given index. the user may decide to set this argument to a negative
    // index in order to not perform any extra operation.
    // NOTE: this method is to be implemented in the case of removal with
    // selection set such as item list box, iterable by multiple observers. in
    // the case of the use of a position managed independently from the others
    // iterators, the method should call remove() only.
    void remove(T item, int index);

    // replace the given index item in the list, with the given new item. this
    // method is particularly used when branching on an expandable choice. it
    // allows to replace the older reference by a new one.
    void set(int index, T item);

    // moves the item at the given index down by one place.
    void moveDown(int index);
}
