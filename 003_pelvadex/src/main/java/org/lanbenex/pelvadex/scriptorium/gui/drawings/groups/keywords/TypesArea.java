package org.lanbenex.pelvadex.scriptorium.gui.drawings.groups.keywords;

import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyClass;
import org.lanbenex.pelvadex.ui.panel.ListArea;

/**
 * Read-only list of keyword types; selecting one fills the keyword list, while add, edit and
 * remove do nothing.
 */
public class TypesArea extends ListArea<OntologyClass> {

    private static final long serialVersionUID = 1L;

    public TypesArea() {
        super(false, false, false);
    }

    @Override
    public void addAction() {}
    @Override
    public void editAction(int id, OntologyClass keyword) {}
    @Override
    public void remAction(int id, OntologyClass keyword) {}
}
