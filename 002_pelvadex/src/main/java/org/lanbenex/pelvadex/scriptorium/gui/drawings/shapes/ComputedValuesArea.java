/*
 * List of computed values shown as strings, where the add, edit and remove actions do nothing, so
 * the content changes only through reset and add.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes;

import java.util.ArrayList;
import java.util.List;

import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.panel.ListArea;

public class ComputedValuesArea extends ListArea<String> {

    private static final long serialVersionUID = 1L;

    public ComputedValuesArea() {
        super(false, false, false);
    }
    
    @Override
    public void addAction() {
    }

    @Override
    public void editAction(int index, String item) {
    }

    @Override
    public void remAction(int index, String item) {
    }

    public void reset() {
        // Builds a new empty model and installs it, discarding every value shown before.
        List<String> data = new ArrayList<String>();
        GenericSelectionModel<String> listModel = new DefaultGenericSelectionModel<String>(
                data);
        setup(listModel);
    }

    public void add(String value) {
      // Appends to the model that is installed, so reset or setup must have run first.
      getModel().append(value);
    }

}
