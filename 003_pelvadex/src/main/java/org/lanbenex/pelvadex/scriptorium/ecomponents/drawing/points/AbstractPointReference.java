/*
 * Common base for a drawn point and a reference to one, so both share the identifier handling of
 * IdentifiedComponent; each constructor only forwards to the matching superclass constructor.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.IdentifiedComponent;
import org.w3c.dom.Element;

public abstract class AbstractPointReference<T extends EditionComponent<T>> extends IdentifiedComponent<T> {

	public AbstractPointReference() {
		super();
	}

	public AbstractPointReference(final Element element) {
		super(element);
	}

	public AbstractPointReference(final EditionComponent<?> parent) {
		super(parent);
	}

}
