/*
 * Wraps a DOM element as a ParabolaAction component whenever an ECBuilder is asked to build one.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ParabolaAction;
import org.w3c.dom.Element;

class ParabolaActionBuilder implements ECBuilder {

	@Override
	public EditionComponent<?> buildComponent(Element element) {
		return new ParabolaAction(element);
	}

}
