/*
 * Wraps the styles list area in a bordered panel and passes setup and closing on to it.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.styles;

import java.awt.Color;
import java.awt.GridBagLayout;

import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.ui.DefaultPanel;
import org.lanbenex.pelvadex.ui.UITools;

public class StylesPanel
    extends DefaultPanel<StylesManager> {

  private static final long serialVersionUID = 1L;

  // --------------
  // Attributes
  // --------------

  private StylesListArea stylesArea; // listing of styles

  // --------------
  // Constructors
  // --------------

  public StylesPanel() {
    this.stylesArea = new StylesListArea();

    // init the panel
    setLayout(new GridBagLayout());
    setBorder(new LineBorder(Color.black));

    // JPanel position
    UITools.addComponent(this, stylesArea, 0, 0, 1, 1, 100, 100, 1, 2);
  }

  // --------------
  // Action methods
  // --------------

  @Override
  public void setup(StylesManager manager) {
    stylesArea.setup(manager);
  }

  @Override
  public boolean closing() {
    // The list area closes first; if it returns false, the base class closing is skipped and false
    // keeps the panel open.
    if (stylesArea.closing() && super.closing()) {
      return true;
    } else {
      return false;
    }
  }
}
