/*
 * Adapts the style panel's element colour to ColorListener, so a colour button listener reads it
 * through getColor and writes it through setColor, which also recolours the panel's button.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.styles;

import java.awt.Color;

import org.lanbenex.pelvadex.ui.ColorListener;

public class ElementColorListener
    implements ColorListener {

  private StylePanel stylePanel;

  public ElementColorListener(StylePanel stylePanel) {
    this.stylePanel = stylePanel;
  }

  @Override
  public Color getColor() {
    return stylePanel.getElementColor();
  }

  @Override
  public void setColor(Color color) {
    stylePanel.setElementColor(color);
  }

}
