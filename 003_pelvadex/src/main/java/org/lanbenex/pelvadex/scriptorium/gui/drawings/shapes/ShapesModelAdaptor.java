/*
 * Selection model over a drawing's shapes. It wraps the drawing in a ShapesHandler and passes that
 * with the selector to SelectionModelAdaptor.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.ui.panel.SelectionModelAdaptor;
import org.lanbenex.pelvadex.ui.Selector;

public class ShapesModelAdaptor extends
	SelectionModelAdaptor<ScriptoriumShape> {

    private static final long serialVersionUID = 1L;

    public ShapesModelAdaptor(Drawing drawing, Selector selector) {
	super(new ShapesHandler(drawing), selector);
    }

}
