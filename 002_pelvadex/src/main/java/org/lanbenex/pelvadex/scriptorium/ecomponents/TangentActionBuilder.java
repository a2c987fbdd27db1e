/*
 * Builder that turns a DOM element into a TangentAction edition component through its element
 * constructor.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ndraft.actions.TangentAction;
import org.w3c.dom.Element;

class TangentActionBuilder implements ECBuilder {

    @Override
    public EditionComponent<?> buildComponent(Element element) {
	return new TangentAction(element);
    }

}
