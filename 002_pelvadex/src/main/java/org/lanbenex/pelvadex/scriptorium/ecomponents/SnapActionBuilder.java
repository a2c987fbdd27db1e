/*
 * Builder that turns a DOM element into a SnapAction edition component through its element
 * constructor.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ndraft.actions.SnapAction;
import org.w3c.dom.Element;

class SnapActionBuilder implements ECBuilder {

    @Override
    public EditionComponent<?> buildComponent(Element element) {
	return new SnapAction(element);
    }

}
