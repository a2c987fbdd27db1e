/*
 * A 250 by 200 window around an ExportableAreaPanel. Each setup call refreshes the panel from the
 * given director and then shows the window, so one frame can be reopened many times.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;

public class ExportableAreaFrame
    extends ScriptoriumFrame<ExportableAreaPanel> {

  private static final long serialVersionUID = 1L;

  public ExportableAreaFrame() {
    ExportableAreaPanel panel = new ExportableAreaPanel(this);
    setPanel(panel);
    setSize(250, 200);
  }

  public void setup(DrawingDirector drawingDirector) {
    this.getPanel().setup(drawingDirector);
    this.setVisible(true);
  }

}
