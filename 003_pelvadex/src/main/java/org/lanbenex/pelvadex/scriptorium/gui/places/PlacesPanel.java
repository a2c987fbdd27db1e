package org.lanbenex.pelvadex.scriptorium.gui.places;

import java.awt.Color;
import java.util.List;

import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Place;
import org.lanbenex.pelvadex.scriptorium.gui.EditionNodeRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.OldScriptoriumListArea;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

/**
 * The panels used to open places details and edit them.
 * 
 * This panel is used to hold a list of places and to open a components to edit
 * the selected place.
 * 
 * @see PlaceFrame
 */
@SuppressWarnings("serial")
public class PlacesPanel extends OldScriptoriumListArea<Place> {

  private static final long serialVersionUID = 1L;

  /**
   * The frame used to visualize and edit the place details.
   */
  private PlaceFrame placeFrame;

  /**
   * Constructor.
   */
  public PlacesPanel() {
    super(false, true, true);
    ListCellRenderer renderer = new EditionNodeRenderer(
        OntologyInitialiser.PLACES);
    this.setCellRenderer(renderer);

    Border b1 = new LineBorder(Color.black);
    this.setBorder(b1);
  }

  /**
   * Loads in the GUI the places of the edition held by the director.
   * 
   * @param director
   *          - the director, used by the panel to reach the edition.
   * @param component
   *          - the place to select.
   */
  @Override
  public void setup(ScriptoriumDirector director,
      Place component) {
    Edition edition = director.getEdition();
    Content content = edition.getContent();
    List<Place> items = content.getPlaces();
    super.setup(director, items, component);
  }

  /**
   * One frame is kept per panel and created on the first edit. Each edit reloads it with the
   * current model and the chosen index.
   */
  private void openPlaceFrame(int index) {
    if (placeFrame == null) {
      placeFrame = new PlaceFrame();
    }
    GenericSelectionModel<Place> places = this.getModel();
    placeFrame.setup(places, index);
  }

  /**
   * This list never grows from the GUI. Places can only be removed or opened for editing.
   */
  @Override
  public void addAction() {
    // No places may be added.
  }

  /**
   * Removes the selected place from the version.
   * 
   * The selected place is removed both from the list of places in the GUI and
   * from the list of places in the edition model.
   */
  @Override
  public void remAction(int index, Place place) {
    // The row is dropped from the GUI model first. The director is then asked to downgrade the
    // same place.
    GenericSelectionModel<Place> places = this.getModel();
    places.removeElementAt(index);

    ScriptoriumDirector director = this.getDirector();
    director.downgradeComponent(place);
  }

  @Override
  public void editAction(int index, Place place) {
    openPlaceFrame(index);
  }

  /**
   * Disposes the place frame, if one was ever opened, before the superclass decides whether
   * closing goes ahead.
   */
  @Override
  public boolean closing() {
    if (placeFrame != null) {
      placeFrame.dispose();
    }
    return super.closing();
  }
}
