/*
 * A fixed-size window around a PlacePanel, which setup fills with one place from the model before
 * showing it.
 */
package org.lanbenex.pelvadex.scriptorium.gui.places;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Place;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

@SuppressWarnings("serial")
public class PlaceFrame extends ScriptoriumFrame<PlacePanel> {

  public static final long serialVersionUID = 1L;
  
  public PlaceFrame() {
    super(new PlacePanel());
    
    this.setSize(550, 260);
  }
  
  public void setup(GenericSelectionModel<Place> places, int index) {
    PlacePanel panel = this.getPanel();
    // Filling the panel before setVisible means the window first appears with the place already
    // loaded.
    panel.setup(places, index);
    this.setVisible(true);
  }
}
