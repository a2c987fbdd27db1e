/*
 * Lists the places of the director's current edition and routes the list actions. Editing sets up
 * the one PlaceFrame built in the constructor with the model and the chosen index. Removing drops
 * the entry at that index from the model and then has the director downgrade the place. The add
 * action is empty. Closing disposes the frame and returns the inherited closing result.
 */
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

public class PlacesPanel extends OldScriptoriumListArea<Place> {
    private static final long serialVersionUID = 1L;
    
    private PlaceFrame placeFrame;

    
    public PlacesPanel() {
        super (false, true, true);
        ListCellRenderer<Object> renderer = new EditionNodeRenderer (OntologyInitialiser.PLACES); 
        setCellRenderer (renderer);
        Border border = new LineBorder (Color.black);
        setBorder (border);
        
        // Created once here and kept for the panel's life; every edit sets up this same frame, and
        // closing disposes it.
        placeFrame = new PlaceFrame();
    }



    @Override
    public void setup(ScriptoriumDirector director, Place component) {
        Edition edition = director.getEdition();
        Content content = edition.getContent();
        List<Place> placesList = content.getPlaces();
        // Read from the director's current edition each time setup runs.
        super.setup (director, placesList, component);
    }

    
    @Override
    public void addAction() {
        // nothing
    }
    
    
    @Override
    public void editAction (int index, Place place) {
        openPlaceFrame (index);
    }
    
    
    private void openPlaceFrame(int index) {
        GenericSelectionModel<Place> model = getModel();
        placeFrame.setup (model, index);
    }
    
    
    @Override
    public void remAction (int index, Place place) {
        GenericSelectionModel<Place> model = getModel ();
        // The model loses the entry before the director downgrades the place; an index outside the
        // model makes the removal throw.
        model.removeElementAt (index);
        ScriptoriumDirector director = getDirector();
        director.downgradeComponent (place);
    }


    @Override
    public boolean closing() {
        if (placeFrame != null) {
            placeFrame.dispose ();
        }
        return super.closing();
    }


    

    
}
