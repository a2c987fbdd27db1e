/*
 * A fixed-size window around a TonguePanel, which setup fills with one tongue from the model
 * before showing it.
 */
package org.lanbenex.pelvadex.scriptorium.gui.tongues;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Tongue;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

@SuppressWarnings("serial")
public class TongueFrame extends ScriptoriumFrame<TonguePanel> {

  public static final long serialVersionUID = 1L;

  public TongueFrame() {
    super(new TonguePanel());

    this.setSize(550, 260);
  }

  public void setup(GenericSelectionModel<Tongue> tongues, int index) {
    TonguePanel panel = this.getPanel();
    // Filling the panel before setVisible means the window first appears with the tongue already
    // loaded.
    panel.setup(tongues, index);
    this.setVisible(true);
  }
}
