/*
 * Restricts the preorder walk to nodes named text, descending through getChildrenForTextView
 * instead of getChildren.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.iterators;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;

public class TextViewIterator extends EditionIterator {

	public TextViewIterator(EditionComponent<?> aggregate) {
		super(aggregate);
	}

	@Override
	public void reset() {
		super.reset();
		advance();
	}

	/**
	 * Pops non-text and null heads, pushing their text-view children in front, until a text node
	 * heads the list or the list empties; hasNext relies on this.
	 */
	private void advance() {
		while (!auxiliar.isEmpty()) {
			EditionComponent<?> node = auxiliar.get(0);
			if ((node != null) && (node.getElementName() == "text"))
				break;
			else {
				remove();
				if (node != null) {
					List<EditionComponent<?>> children = node
							.getChildrenForTextView();
					if (children != null) {
						auxiliar.addAll(0, children);
					}
				}
			}
		}
	}

	@Override
	public EditionComponent<?> next() {
		EditionComponent<?> node = auxiliar.get(0);
		remove();
		advance();
		return node;
	}

}
