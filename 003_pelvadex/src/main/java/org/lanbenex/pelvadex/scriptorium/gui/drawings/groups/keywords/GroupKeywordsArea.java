/*
 * Lists the ontology references of one GlyphGroup and keeps the list and the group in step. Adding
 * opens a KeywordsFrame. After a keyword is accepted there, its panel calls setup again, so this
 * list is rebuilt from the group. Removing deletes the entry from both the list model and the
 * group. setup must run before any add or remove, because group and referencesModel are null until
 * then.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.groups.keywords;

import java.util.List;

import javax.swing.ListCellRenderer;

import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.scriptorium.gui.EditionNodeRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.panel.ListArea;

public class GroupKeywordsArea extends ListArea<OntologyReference> {

    private static final long serialVersionUID = 1L;
    private KeywordsFrame keywordsFrame = null;
    private GlyphGroup group;
    private GenericSelectionModel<OntologyReference> referencesModel;

    public GroupKeywordsArea() {
        super(true, false, true);
    }

    public void setup(GlyphGroup group) {
        this.group = group;
        List<OntologyReference> references = this.group.getOntologyReferences();
        referencesModel = new DefaultGenericSelectionModel<OntologyReference>(
                references);
        OntologyInitialiser initialiser = OntologyInitialiser.KEYWORDS;
        ListCellRenderer renderer = new EditionNodeRenderer(initialiser);
        setCellRenderer(renderer);
        super.setup(referencesModel);
    }

    @Override
    public void addAction() {
        // The frame is created on the first add and reused afterwards, so repeated adds show the
        // same window with freshly loaded types.
        if (keywordsFrame == null) {
            keywordsFrame = new KeywordsFrame();
        }
        keywordsFrame.setup(group, this);
    }

    @Override
    public void editAction(int index, OntologyReference item) {}

    @Override
    public void remAction(int index, OntologyReference item) {
        referencesModel.removeElementAt(index);
        group.removeChild(item);
    }
}
