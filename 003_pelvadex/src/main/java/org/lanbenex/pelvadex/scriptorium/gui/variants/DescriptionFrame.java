package org.lanbenex.pelvadex.scriptorium.gui.variants;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Description;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.VariantItem;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.ui.GenericListModel;

/**
 * GUI frame containing the panel DescriptionPanel.
 * 
 * @see DescriptionPanel
 * 
 */
@SuppressWarnings("serial")
public class DescriptionFrame extends ScriptoriumFrame<DescriptionPanel> {
    
//  CHECKSTYLE:OFF
  static final long serialVersionUID = 1L;
//  CHECKSTYLE:ON
  
  public DescriptionFrame(int width, int height) {
    // The panel is made here and handed to setPanel, so getPanel in setup returns this instance.
    DescriptionPanel desPanel = new DescriptionPanel();
    this.setPanel(desPanel);
    this.setSize(width, height);
  }
  
  /**
   * Sets up the frame.
   * 
   * This method sets up the panel withing thie frame and then sets the frame to
   * visible.
   * 
   * @param edition
   *          - Edition to which the description refer.
   * @param variant_item
   *          - the VariantItem of the variant.
   * @param descriptions
   *          - The model holding the list of descriptions.
   * @param index
   *          - The description index in the list.
   */
  public void setup(Edition edition, VariantItem variant_item,
      GenericListModel<Description> descriptions, int index) {
    // The panel is filled before the frame is made visible, so it never shows stale content.
    this.getPanel().setup(edition, variant_item, descriptions, index);
    this.setVisible(true);
  }
  
}
