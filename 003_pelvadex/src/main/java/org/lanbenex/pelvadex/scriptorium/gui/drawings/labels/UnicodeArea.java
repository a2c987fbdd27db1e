/*
 * Read-only list of Unicode descriptions shown in UnicodePanel, filled by the panel's setup; its
 * add, edit and remove actions do nothing.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.labels;

import org.lanbenex.pelvadex.ui.panel.ListArea;

public class UnicodeArea extends ListArea<String> {

    private static final long serialVersionUID = 1L;

    public UnicodeArea() {
        super(false, false, false);
    }

    @Override
    public void addAction() {}
    @Override
    public void remAction(int index, String item) {}
    @Override
    public void editAction(int index, String item) {}
}
