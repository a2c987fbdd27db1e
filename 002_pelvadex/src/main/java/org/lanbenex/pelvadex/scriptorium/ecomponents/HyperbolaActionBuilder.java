/*
 * Wraps a DOM element as a HyperbolaAction component whenever an ECBuilder is asked to build one.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ndraft.actions.HyperbolaAction;
import org.w3c.dom.Element;

class HyperbolaActionBuilder implements ECBuilder {

	@Override
	public EditionComponent<?> buildComponent(Element element) {
		return new HyperbolaAction(element);
	}

}
