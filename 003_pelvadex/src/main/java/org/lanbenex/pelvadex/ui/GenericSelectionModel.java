package org.lanbenex.pelvadex.ui;

import java.util.List;

import javax.swing.ComboBoxModel;

/**
 * Because this extends ComboBoxModel, one model can back a JComboBox as well as the JList of a
 * ListArea.
 */
public interface GenericSelectionModel<T> extends GenericListModel<T>,
        ComboBoxModel<T> {

    // set the selection in the model on the item at given index.
    public void setSelectedIndex(int index);

    // get selected index from the model.
    public int getSelectedIndex();

    // get element pointed by the model selection index.
    public T getSelectedElement();

    // get selected elements from the model.
    public List<T> getSelectedElements();

    // indicate to the model that the selection as changed. set index to the
    // selected position.
    public void selectionChanged(int index);

    // add listener to changes to the associated list.
    public void addSelectionListener(SelectionListener sl);

    // remove listener from the associated list.
    public void removeSelectionListener(SelectionListener sl);

    // add item item to the current selection. the user can use or not
    // the notify option.
    void addSelectedItem(Object item, boolean notify);

    // remove item item from the current selection.
    void removeSelectedItem(Object item, boolean notify);

}
