package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.Serializable;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * A valued composite. Its definer puts a degree sign and a tab before the selected text.
 */
public class ListItem extends ValuedComposite<ListItem> implements
		ComponentFactory<ListItem>, Serializable {

	private static final long serialVersionUID = 1L;

	public ListItem() {
		super();
	}

	public ListItem(EditionComponent<?> parent) {
		super(parent);
	}

	public ListItem(Element element) {
		super(element);
	}

	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public ListItem make(Element element) {
		return new ListItem(element);
	}

	@Override
	public String getElementName() {
		return LIST_ITEM;
	}
}
