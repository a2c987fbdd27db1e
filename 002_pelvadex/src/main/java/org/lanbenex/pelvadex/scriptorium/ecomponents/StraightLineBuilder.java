/*
 * Builder that turns a DOM element into a StraightLineDirectionAction edition component through
 * its element constructor.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ndraft.actions.StraightLineDirectionAction;
import org.w3c.dom.Element;

class StraightLineBuilder implements ECBuilder {

    @Override
    public EditionComponent<?> buildComponent(Element element) {
	return new StraightLineDirectionAction(element);
    }

}
