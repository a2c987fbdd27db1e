/*
 * Selection model over a drawing's points, built by wrapping the drawing in a PointsHandler and
 * pairing it with the selector, which PointsManager passes as its points area.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.points;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.ui.Selector;
import org.lanbenex.pelvadex.ui.panel.SelectionModelAdaptor;

public class PointsModelAdaptor extends SelectionModelAdaptor<ScriptoriumPoint> {
	
	private static final long serialVersionUID = 1L;

	public PointsModelAdaptor(Drawing drawing, Selector selector) {
		super(new PointsHandler(drawing), selector);
	}

}
