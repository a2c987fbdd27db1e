/*
 * Shows the keywords of the currently selected type for KeywordsPanel, which refills it with a new
 * selection model each time; its add, edit and remove actions do nothing.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.groups.keywords;

import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyClass;
import org.lanbenex.pelvadex.ui.panel.ListArea;

public class KeywordsArea extends ListArea<OntologyClass> {

    private static final long serialVersionUID = 1L;

    public KeywordsArea() {
        super(false, false, false);
    }

    @Override
    public void addAction() {}
    @Override
    public void editAction(int id, OntologyClass keyword) {}
    @Override
    public void remAction(int id, OntologyClass keyword) {}
}
