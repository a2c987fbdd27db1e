package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.w3c.dom.Element;

/**
 * A valued composite that is never left empty: like an empty Text, it is removed from its parent
 * when normalize finds no content in it.
 */
public abstract class NonemptyValuedComposite<T extends EditionComponent<T>> extends
		ValuedComposite<T> {

	public NonemptyValuedComposite() {
		super();
	}

	public NonemptyValuedComposite(Element element) {
		super(element);
	}

	public NonemptyValuedComposite(EditionComponent<?> parent) {
		super(parent);
	}

	@Override
	public void normalize() {
		super.normalize();
		Content content = getFirstNodeByType(new Content());
		if (content != null && content.getChildren().isEmpty()) {
			EditionComposite<?> parent = getParent();
			if (parent != null)
				parent.removeChild(this);
		}
	}
}
