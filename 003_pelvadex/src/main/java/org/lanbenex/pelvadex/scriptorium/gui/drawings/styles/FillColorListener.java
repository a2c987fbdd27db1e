/*
 * Adapts the style panel's fill colour to ColorListener, so a colour button listener reads it
 * through getColor and writes it through setColor, which also recolours the panel's button.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.styles;

import java.awt.Color;

import org.lanbenex.pelvadex.ui.ColorListener;

public class FillColorListener
    implements ColorListener {

  private StylePanel stylePanel;

  public FillColorListener(StylePanel stylePanel) {
    this.stylePanel = stylePanel;
  }

  @Override
  public Color getColor() {
    return stylePanel.getFillColor();
  }

  @Override
  public void setColor(Color color) {
    stylePanel.setFillColor(color);
  }

}
