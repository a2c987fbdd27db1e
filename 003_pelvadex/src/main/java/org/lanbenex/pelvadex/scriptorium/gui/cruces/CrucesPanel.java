/*
 * Lists the cruces in the content of the director's current edition, inside a black line border.
 * Removal takes the entry out of the panel's model and then asks the director to downgrade that
 * crux. Unlike the comment and date-token panels, it opens no editor frame.
 */
package org.lanbenex.pelvadex.scriptorium.gui.cruces;

import java.awt.Color;
import java.util.List;

import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Crux;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.gui.OldScriptoriumListArea;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

public class CrucesPanel
extends OldScriptoriumListArea<Crux> {

    private static final long serialVersionUID = 1;

    public CrucesPanel() {
        super(false, false, true);
        this.setBorder(new LineBorder(Color.black));
    }

    public void setup(ScriptoriumDirector director, Crux crux) {
        Edition edition = director.getEdition();
        Content content = edition.getContent();
        List<Crux> cruces = content.getCruces();
        super.setup(director, cruces, crux);
    }

    @Override
    public void addAction() {
    }

    @Override
    public void remAction(int selectedIndex, Crux crux) {
        GenericSelectionModel<Crux> model = this.getModel();
        model.removeElementAt(selectedIndex);
        // Downgrading runs after the model removal, so the entry is already gone from the list
        // when the director handles the crux.
        ScriptoriumDirector director = getDirector();
        director.downgradeComponent(crux);
    }

    @Override
    public void editAction(int index, Crux elt) {
    }
}
