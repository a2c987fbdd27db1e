/*
 * Lists the names of the director's current edition and routes the list actions. Edits go to one
 * NameFrame created with the panel and reused for every entry. A removal takes the entry out of
 * the model and hands it to the director to downgrade, and adding does nothing. Closing disposes
 * the frame before returning the inherited closing result.
 */
package org.lanbenex.pelvadex.scriptorium.gui.names;

import java.awt.Color;
import java.util.List;

import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Name;
import org.lanbenex.pelvadex.scriptorium.gui.EditionNodeRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.OldScriptoriumListArea;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

public class NamesPanel extends OldScriptoriumListArea<Name> {
    private static final long serialVersionUID = 1L;
    
    private NameFrame nameFrame;

    
    public NamesPanel() {
        super (false, true, true);
        EditionNodeRenderer renderer = new EditionNodeRenderer (OntologyInitialiser.NAMES);
        setCellRenderer (renderer);
        LineBorder border = new LineBorder (Color.black);
        setBorder (border);
        nameFrame = new NameFrame();
    }



    @Override
    public void setup(ScriptoriumDirector director, Name component) {
        // The list shown is the edition content's names list, passed together with the component
        // straight to the superclass setup.
        Edition edition = director.getEdition();
        Content content = edition.getContent();
        List<Name> namesList = content.getNames();
        super.setup (director, namesList, component);
    }

    
    @Override
    public void addAction() {
        // nothing
    }
    
    
    @Override
    public void editAction (int index, Name name) {
        openNameFrame (index);
    }
    
    
    private void openNameFrame(int index) {
        GenericSelectionModel<Name> model = getModel ();
        // The model and index are passed rather than the Name itself, so the same frame instance
        // is simply set up again for each edit.
        nameFrame.setup (model, index);
    }



    @Override
    public void remAction (int index, Name name) {
        GenericSelectionModel<Name> model = getModel ();
        // The entry leaves the model first, and only then is the removed name downgraded by the
        // director; the index must be valid in the model.
        model.removeElementAt (index);
        getDirector().downgradeComponent (name);
    }



    @Override
    public boolean closing() {
        if (nameFrame != null) {
            nameFrame.dispose ();
        }
        return super.closing();
    }

    
}
