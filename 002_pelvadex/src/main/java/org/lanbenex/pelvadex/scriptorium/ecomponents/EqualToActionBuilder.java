/*
 * Builder that wraps a DOM element in a new EqualToAction component.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ndraft.actions.EqualToAction;
import org.w3c.dom.Element;

class EqualToActionBuilder implements ECBuilder {

	@Override
	public EditionComponent<?> buildComponent(Element element) {
		return new EqualToAction(element);
	}
}
