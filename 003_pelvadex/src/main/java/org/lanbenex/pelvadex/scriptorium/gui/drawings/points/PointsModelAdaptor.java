/*
 * Selection model for drawing points. It wraps a PointsHandler over the given drawing, so element
 * changes made through the model reach that drawing, and it hands selection display to the given
 * selector.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.points;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.ui.panel.SelectionModelAdaptor;
import org.lanbenex.pelvadex.ui.Selector;

/**
 * PointsModelAdaptor.
 */
public class PointsModelAdaptor extends
    SelectionModelAdaptor<ScriptoriumPoint> {

  /** serialVersionUID. */
  private static final long serialVersionUID = 1L;

  /**
   * Constructor PointsModelAdaptor.
   * @param drawing Drawing
   * @param selector Selector
   */
  public PointsModelAdaptor(final Drawing drawing, final Selector selector) {
    // Each adaptor gets its own handler, tying the model to exactly one drawing for its lifetime.
    super(new PointsHandler(drawing), selector);
  }

}
