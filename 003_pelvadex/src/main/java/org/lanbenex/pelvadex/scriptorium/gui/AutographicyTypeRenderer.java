/*
 * An EnumRenderer bound to AutographicyType by handing its class object to the superclass
 * constructor.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import org.lanbenex.pelvadex.scriptorium.ecomponents.AutographicyType;
import org.lanbenex.pelvadex.ui.render.EnumRenderer;

public class AutographicyTypeRenderer extends EnumRenderer<AutographicyType> {

    public AutographicyTypeRenderer() {
        super(AutographicyType.class);
    }

}
