/*
 * Builder that wraps a given DOM element in a new StraightLineDirectionAction and returns it as an
 * edition component.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ndraft.actions.StraightLineDirectionAction;
import org.w3c.dom.Element;

class StraightLineDirBuilder implements ECBuilder {

    @Override
    public EditionComponent<?> buildComponent(Element element) {
	return new StraightLineDirectionAction(element);
    }

}
