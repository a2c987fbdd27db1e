/*
 * Adapts the style panel's label colour to ColorListener, so a colour button listener reads it
 * through getColor and writes it through setColor, which also recolours the panel's button.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.styles;

import java.awt.Color;

import org.lanbenex.pelvadex.ui.ColorListener;

public class LabelColorListener
    implements ColorListener {

  private StylePanel stylePanel;

  public LabelColorListener(StylePanel stylePanel) {
    this.stylePanel = stylePanel;
  }

  @Override
  public Color getColor() {
    return stylePanel.getLabelColor();
  }

  @Override
  public void setColor(Color color) {
    stylePanel.setLabelColor(color);
  }

}
