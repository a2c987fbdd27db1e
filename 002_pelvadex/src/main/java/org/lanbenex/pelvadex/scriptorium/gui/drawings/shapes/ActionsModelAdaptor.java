/*
 * Selection model over a drawing's compute actions, built by wrapping the drawing in an
 * ActionsHandler and pairing it with the given selector.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;
import org.lanbenex.pelvadex.ui.Selector;
import org.lanbenex.pelvadex.ui.panel.SelectionModelAdaptor;

public class ActionsModelAdaptor extends SelectionModelAdaptor<ComputeAction> {

    private static final long serialVersionUID = 1L;

    public ActionsModelAdaptor(Drawing drawing, Selector selector) {
        super(new ActionsHandler(drawing), selector);
    }


}
