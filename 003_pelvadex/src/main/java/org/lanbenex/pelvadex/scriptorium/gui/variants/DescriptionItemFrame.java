package org.lanbenex.pelvadex.scriptorium.gui.variants;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Description;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DescriptionItem;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;

/**
 * A frame containing a panel for setting a description item.
 *
 */
@SuppressWarnings("serial")
public class DescriptionItemFrame extends
    ScriptoriumFrame<DescriptionItemPanel> {
  
//  CHECKSTYLE:OFF
  static final long serialVersionUID = 1L;
//  CHECKSTYLE:ON

  /**
   * Constructor.
   *
   * @param width
   *          - frame width.
   * @param height
   *          - frame height.
   */
  public DescriptionItemFrame(int width, int height) {
    DescriptionItemPanel diPanel = new DescriptionItemPanel();
    this.setPanel(diPanel);
    this.setSize(width, height);
  }

  /**
   * Loads the item at index into the panel, or starts a new item when index is negative, then
   * shows the frame.
   */
  public void setup(Description description,
      DefaultGenericSelectionModel<DescriptionItem> description_items, int index) {
    this.getPanel().setup(description, description_items, index);
    this.setVisible(true);
  }
}
