/*
 * Adapts an ElementsHandler to the generic selection model. Reads go to a cached element list,
 * while each mutation is delegated to the handler, after which the list is fetched again and the
 * matching change event fires. Fetching again keeps the cache in step even when the handler
 * returns a new list object.
 */
package org.lanbenex.pelvadex.ui.panel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lanbenex.pelvadex.ui.AbstractGenericSelectionModel;
import org.lanbenex.pelvadex.ui.ElementsHandler;
import org.lanbenex.pelvadex.ui.Selector;

public abstract class SelectionModelAdaptor <T>
extends AbstractGenericSelectionModel<T> {

	private static final long serialVersionUID = 1;
	private ElementsHandler<T> lister;
	private List<T> elements;

	public SelectionModelAdaptor (ElementsHandler<T> lister,
			Selector selector){
		super(selector);
		this.lister = lister;
		this.elements = this.lister.getElements();
	}

	@Override
	public T get(int index) {
		return elements.get(index);
	}
	
	@Override
	public List<T> get(int[] indeces) {
		List<T> result = new ArrayList<T>();
		for(int ii=0; ii<indeces.length; ii++){
			result.add(get(indeces[ii]));
		}
		return result;
	}
	
	@Override
	public int indexOf(Object item){
		return elements.indexOf(item);
	}

	@Override
	public Iterator<T> iterator() {
		return elements.iterator();
	}

	@Override
	public int getSize() {
		return elements.size();
	}
	
	@Override
	public void append(T element) {
		lister.append(element);
		elements = lister.getElements();
		itemAppended();
	}

	public void addAfter(T element, T previous){
		// The index is taken before the insert: with previous at 3, rows 3 to 4 are reported
		// changed, and an absent previous gives -1 to 0.
		int index = elements.indexOf(previous);
		lister.addAfter(element, previous);
		elements = lister.getElements();
		fireContentsChanged(this, index, index + 1);
	}

	@Override
	public void removeElement(T element) {
		// An element that is absent gives index -1, which is passed on to the handler unchanged.
		int index = elements.indexOf(element);
		removeElement(element, index);
	}

	@Override
	public void removeElementAt(int index) {
		T element = elements.get(index);
		removeElement(element, index);
	}

	/**
	 * Callers read the index before this runs, because after removal the element is no longer at
	 * it.
	 */
	private void removeElement(T element, int index) {
		lister.remove(element, index);
		elements = lister.getElements();
		itemRemoved(index);
	}

	@Override
	public void set(int index, T element) {
		lister.set(index, element);
		elements = lister.getElements();
		itemChanged(index);
	}

	@Override
	public void moveDown(int index){
		lister.moveDown(index);
		elements = lister.getElements();
		// Moving index 2 reports rows 2 to 3 as changed.
		fireContentsChanged(this, index, index + 1);
	}

}
