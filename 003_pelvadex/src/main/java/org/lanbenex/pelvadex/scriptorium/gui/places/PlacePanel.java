/*
 * Shows one place, taken from a selection model, against the places ontology. A title label sits
 * above a scroll pane supplied by OntologyRefererPanel. setup sets the ontology, then the place as
 * referer, then the label text, and calls selectIndices last, after the ontology and referer are
 * both set.
 */
package org.lanbenex.pelvadex.scriptorium.gui.places;

import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Place;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyRefererPanel;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.scriptorium.services.Highlighter;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

@SuppressWarnings("serial")
public class PlacePanel extends OntologyRefererPanel<Place> {

  private static final long serialVersionUID = 1L;

  private JLabel placeLabel;

  public PlacePanel() {
    JScrollPane sp = this.createScrollPane(0);
    Preferences prefs = Preferences.getInstance();

    int text_fields_font_size = prefs.getInteger("text_fields_font_size");
    placeLabel = UITools.setupLabel("", text_fields_font_size);

    this.setLayout(new GridBagLayout());
    UITools.addComponent(this, placeLabel, 0, 0, 1, 1, 100, 1, 2, 2);
    UITools.addComponent(this, sp, 0, 1, 1, 1, 100, 100, 1, 2);
  }

  public void setup(GenericSelectionModel<Place> places, int index) {
    EditionManager manager = EditionManager.getInstance();
    Ontology ontology = manager.getPlacesOntology();
    this.setOntology(ontology);

    // index must be a valid position in the model; nothing here checks it.
    Place place = places.get(index);

    this.setReferer(place);
    Highlighter highlighter = new Highlighter(OntologyInitialiser.PLACES);
    highlighter.visit(place);
    // The title is the text that a Highlighter for the places ontology produces when it visits the
    // place.
    String title = highlighter.getText();
    placeLabel.setText(title);

    selectIndices();
  }
}
