/*
 * Selection model over a drawing's shapes. It wraps the drawing in a ShapesHandler, so the generic
 * adaptor edits the shape list, and passes the selector through unchanged.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.ui.Selector;
import org.lanbenex.pelvadex.ui.panel.SelectionModelAdaptor;

public class ShapesModelAdaptor extends
        SelectionModelAdaptor<ScriptoriumShape> {

    private static final long serialVersionUID = 1L;

    public ShapesModelAdaptor(Drawing drawing, Selector selector) {
        super(new ShapesHandler(drawing), selector);
    }

}
