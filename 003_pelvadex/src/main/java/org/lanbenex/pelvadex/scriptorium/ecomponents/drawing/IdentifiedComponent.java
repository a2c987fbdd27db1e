/*
 * Base for leaf components that carry an integer id, stored in the element's "id" attribute;
 * GlyphGroup.removeGlyph compares these ids and the reference class to find a match.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionLeaf;
import org.w3c.dom.Element;

public abstract class IdentifiedComponent<T extends EditionComponent<T>>
														extends EditionLeaf<T> {

	private static final String ID = "id";

	public IdentifiedComponent() {
		super();
	}
	
	public IdentifiedComponent(Element element) {
		super(element);
	}

	public IdentifiedComponent(EditionComponent<?> parent) {
		super(parent);
	}
	
	public void setId(int id) {
		setIntAttribute(ID, id);
	}
	
	public int getId() {
		return getIntAttribute(ID);
	}

}
