/*
 * Builder that wraps a DOM element in a new EllipseAction component.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ndraft.actions.EllipseAction;
import org.w3c.dom.Element;

class EllipseActionBuilder implements ECBuilder {

	@Override
	public EditionComponent<?> buildComponent(Element element) {
		return new EllipseAction(element);
	}
}
