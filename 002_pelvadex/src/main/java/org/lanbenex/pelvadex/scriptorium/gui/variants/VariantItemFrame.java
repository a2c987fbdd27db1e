/*
 * Shows a VariantItemPanel in a 700 by 300 frame: the constructor builds and sets the panel, and
 * setup passes the edition, variant, item model and index on to that panel before showing the
 * frame.
 */
package org.lanbenex.pelvadex.scriptorium.gui.variants;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Variant;
import org.lanbenex.pelvadex.scriptorium.ecomponents.VariantItem;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;

/**
 * GUI frame containing the panel VariantItemPanel.
 * 
 * @see VariantItemPanel
 * 
 */
@SuppressWarnings("serial")
public class VariantItemFrame extends ScriptoriumFrame<VariantItemPanel> {

//  CHECKSTYLE:OFF
  static final long serialVersionUID = 1L;
//  CHECKSTYLE:ON

  public VariantItemFrame() {
    VariantItemPanel viPanel = new VariantItemPanel();
    this.setPanel(viPanel);
    this.setSize(700, 300);
  }

  public void setup(Edition edition, Variant variant,
      DefaultGenericSelectionModel<VariantItem> variant_items, int index) {
    // The panel is set up before setVisible, so the frame appears only once the panel has received
    // these values.
    this.getPanel().setup(edition, variant, variant_items, index);
    this.setVisible(true);
  }

}
