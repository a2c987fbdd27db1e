/*
 * Shows one Place from a selection model against the EditionManager's places ontology. setup takes
 * the entry at the index and makes it the inherited panel's referer. It then visits the entry with
 * a Highlighter built for the places key and puts the highlighter's text in the top label before
 * selecting indices. The label fills the first row and the ontology scroll pane the rest.
 */
package org.lanbenex.pelvadex.scriptorium.gui.places;

import java.awt.GridBagConstraints;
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

public class PlacePanel extends OntologyRefererPanel<Place> {
    private static final long serialVersionUID = 1L;

    private JLabel  placeLabel;
    /**
     * One instance, created last in the constructor, is reused for each setup call; its text is
     * read right after it visits the current place.
     */
    private final Highlighter highlighter;

    public PlacePanel () {
        super();
        JScrollPane scrollPane = createScrollPane(0);
        Preferences prefs = Preferences.getInstance();
        int fontSize = prefs.getInteger ("text_fields_font_size");
        // Starts empty; setup fills it with the highlighted text.
        placeLabel = UITools.setupLabel ("", fontSize);
        
        setLayout (new GridBagLayout());
        UITools.addComponent (this, placeLabel,  0, 0, 1, 1, 100,   1, GridBagConstraints.HORIZONTAL, 2);
        UITools.addComponent (this, scrollPane,  0, 1, 1, 1, 100, 100, GridBagConstraints.BOTH,       2);
        
        EditionManager manager = EditionManager.getInstance();
        Ontology ontology = manager.getPlacesOntology ();
        setOntology (ontology);
        highlighter = new Highlighter (OntologyInitialiser.PLACES);
    }

    
    public void setup (GenericSelectionModel<Place> model, int index) {
        Place place = model.get (index);
        setReferer (place);
        highlighter.visit (place);
        String text = highlighter.getText();
        placeLabel.setText (text);
        // Called after the referer and label are updated, so both already reflect this place.
        selectIndices();
    }
    

}
