package org.lanbenex.pelvadex.scriptorium.gui.drawings.groups.keywords;

import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.SelectionListener;

/**
 * Passes the selected index of the types model to the panel, which uses it as a position in its
 * types list.
 */
public class TypesSelectionListener implements SelectionListener {

    private KeywordsPanel keywordsPanel;

    public TypesSelectionListener(KeywordsPanel keywordsPanel) {
        this.keywordsPanel = keywordsPanel;
    }

    @Override
    public void selectionChanged(GenericSelectionModel<?> model) {
        int selectedIndex = model.getSelectedIndex();
        keywordsPanel.setSelectedIndex(selectedIndex);
    }
}
