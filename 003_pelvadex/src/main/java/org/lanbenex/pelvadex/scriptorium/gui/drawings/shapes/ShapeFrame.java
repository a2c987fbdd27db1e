/*
 * Window that holds a ShapePanel built from the given shape GUIs, sized at 430 by 750. setup
 * reconfigures the panel for a drawing director and an index before showing the window, so one
 * frame can be reopened repeatedly.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DefaultDrawingDirector;

public class ShapeFrame extends ScriptoriumFrame<ShapePanel>
    {

  private static final long serialVersionUID = 1L;

  public ShapeFrame(final List<ShapeGUI> shapeGUIs) {
    ShapePanel panel =
	new ShapePanel(shapeGUIs, this);
    setPanel(panel);
    setSize(430, 750);
  }

  public void setup(DefaultDrawingDirector drawingDirector, int index) {
      ShapePanel panel = getPanel();
      // The panel is set up before the frame becomes visible, so it first appears with the current
      // data.
      panel.setup(drawingDirector, index);
    setVisible(true);
  }

}
