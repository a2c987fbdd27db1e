/*
 * Walks an edition tree in preorder, keeping pending nodes in a list whose head is the next node
 * to return.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.iterators;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;

/**
 * Implementa un iteratore depth-first sull'edizione. Gli oggetti di tale
 * classi implementano l'interfaccia Iterator di Java.
 * 
 */
public class EditionIterator implements Iterator<EditionComponent<?>>,
		Iterable<EditionComponent<?>> {
	private EditionComponent<?> aggregate;
	protected List<EditionComponent<?>> auxiliar;

	public EditionIterator(EditionComponent<?> aggregate) {
		super();
		this.aggregate = aggregate;
		// reset also seeds the list, and it can be overridden, so a subclass override runs here
		// during construction.
		reset();
	}

	public void reset() {
		auxiliar = new ArrayList<EditionComponent<?>>();
		auxiliar.add(aggregate);
	}

	@Override
	public EditionComponent<?> next() {
		EditionComponent<?> node = null;

		if (hasNext()) {
			node = auxiliar.get(0);
		} else
			throw new NoSuchElementException();

		remove();
		List<EditionComponent<?>> children = node.getChildren();
		// Children go to the front in their own order: for a root with children A (holding A1) and
		// B, calls return root, A, A1, B.
		auxiliar.addAll(0, children);

		return node;
	}

	@Override
	public void remove() {
		auxiliar.remove(0);
	}

	@Override
	public boolean hasNext() {
		return !auxiliar.isEmpty();
	}

	@Override
	public Iterator<EditionComponent<?>> iterator() {
		return this;
	}
}
