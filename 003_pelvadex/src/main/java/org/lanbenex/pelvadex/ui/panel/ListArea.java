package org.lanbenex.pelvadex.ui.panel;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.lanbenex.pelvadex.tools.IntIterator;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.Selector;
import org.lanbenex.pelvadex.ui.UITools;

// This panel shows a list followed by the usual buttons displayed
// (vertically) to its right (add, edit, remove).

// A cell renderer can be provided so that it can display the elements nice
// enough while managing the list through a GenericSelectionModel.
public abstract class ListArea<T> extends JPanel implements ActionListener,
        ListSelectionListener, ListDataListener, MouseListener, Selector {

    static final long serialVersionUID = 1;
    private GenericSelectionModel<T> list_model;
    /**
     * Set from the last button-1 press, or the last mouse entry that reports button 1; read on
     * single clicks.
     */
    private boolean shiftDown;
    // buttons to the right handling the table.
    private JButton add_button;
    private JButton edit_button;
    private JButton remove_button;
    private JList list;

    // locale strings.
    private String add_label;
    private String add_tooltip;
    private String edit_label;
    private String edit_tooltip;
    private String remove_label;
    private String remove_tooltip;

    public ListArea() {
        this(true, true, true);
    }

    /**
     * initLocale must run first because the labels and tooltips are used when the buttons are
     * created. Buttons that are not shown stay null.
     */
    public ListArea(boolean show_add_button, boolean show_edit_button, boolean show_rem_button) {
        // initialise catalog locale strings.
        initLocale();

        // create the list with sensitivity to mouse button.
        list = new JList<T>();
        list.addListSelectionListener(this);
        // register events on the list.
        list.addMouseListener(this);

        // add the table into a scroll pane.
        JScrollPane scroll_area = new JScrollPane(list);

        // put components into components.
        setLayout(new GridBagLayout());

        // put the scroll pane on the center of this panel.
        UITools.addComponent(this, scroll_area, 1, 1, 1, 4, 100, 100, 1, 2);

        if (show_add_button) {
            // create add values button.
            add_button = UITools.setupButton(add_label, add_tooltip, this, true);
            // put the add button on the right of the table.
            UITools.addComponent(this, add_button, 2, 1, 1, 1, 0, 100, 2, 2);
        }

        if (show_edit_button) {
            // create edit values button.
            edit_button = UITools.setupButton(edit_label, edit_tooltip, this, false);
            // put the edit button below the add button.
            UITools.addComponent(this, edit_button, 2, 2, 1, 1, 0, 100, 2, 2);
        }

        if (show_rem_button) {
            remove_button = UITools.setupButton(remove_label, remove_tooltip, this, false);
            // put the delete button below the edit button.
            UITools.addComponent(this, remove_button, 2, 3, 1, 1, 0, 100, 2, 2);
        }
    }

    private void initLocale() {
        // initialise catalog locale strings.
        MessageCatalog catalog = new MessageCatalog();
        // Keyed by ListArea itself rather than the runtime class, so all subclasses share one set
        // of labels.
        catalog.loadCatalog(ListArea.class.getName());

        add_label = catalog.translate("add_label");
        add_tooltip = catalog.translate("add_tooltip");

        edit_label = catalog.translate("edit_label");
        edit_tooltip = catalog.translate("edit_tooltip");

        remove_label = catalog.translate("remove_label");
        remove_tooltip = catalog.translate("remove_tooltip");
    }

    public void setCellRenderer(ListCellRenderer renderer) {
        list.setCellRenderer(renderer);
    }

    /**
     * Call this before any user interaction: selection changes call list_model.selectionChanged.
     */
    public void setup(GenericSelectionModel<T> list_model) {
        this.list_model = list_model;
        list.setModel(list_model);
        // The model's selection changes reach the list through contentsChanged.
        list_model.addListDataListener(this);
    }

    /**
     * The model is set first so the item can be found in it. A null item leaves the selection
     * untouched.
     */
    public void setup(GenericSelectionModel<T> list_model, T list_element) {
        setup(list_model);
        // set the value at list_element after setting the model.
        if (list_element != null) {
            list_model.setSelectedItem(list_element);
        }
    }

    public GenericSelectionModel<T> getModel() {
        return list_model;
    }

    public T getItem(int index) {
        return list_model.get(index);
    }

    // callbacks used to implement the user implement what to do when a button
    // is pressed.
    public abstract void addAction();

    public abstract void remAction(int selectedIndex, T selectedValue);

    public abstract void editAction(int selectedIndex, T selectedValue);

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // Add needs no selection. Edit and remove act only when an index is selected.
        if (source == add_button) {
            addAction();
        } else {
            int index = list.getSelectedIndex();
            T item = list_model.get(index);
            if (source == edit_button) {
                if (index >= 0) {
                    editAction(index, item);
                }
            } else {
                if (source == remove_button) {
                    if (index >= 0) {
                        remAction(index, item);
                    }
                }
            }
        }
    }

    // called when a value is changed in the list.
    @Override
    public void valueChanged(ListSelectionEvent e) {
        valueChanged(true);
    }

    /**
     * Edit and remove are enabled only while there is a selection. With notify, the model records
     * the index and informs its selection listeners.
     */
    public void valueChanged(boolean notify) {
        // grey out the edit button when appropriate (non null selection index).
        int index = list.getSelectedIndex();
        if (edit_button != null) {
            edit_button.setEnabled(index >= 0);
        }
        // grey out the remove button when appropriate (non null selection
        // index).
        if (remove_button != null) {
            remove_button.setEnabled(index >= 0);
        }
        if (notify) {
            list_model.selectionChanged(index);
        }
    }

    /**
     * These read the selection straight from the JList, so this panel can act as a model's
     * Selector.
     */
    @Override
    public int getSelectedIndex() {
        return list.getSelectedIndex();
    }

    @Override
    public int[] getSelectedIndices() {
        return list.getSelectedIndices();
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        Object source = event.getSource();
        if (source == this.list) {
            // locationToIndex gives the nearest cell, or -1 when the list is empty.
            int index = list.locationToIndex(event.getPoint());
            if (index >= 0) {
                T item = list_model.get(index);
                // A double click edits the item. A single click with shift held adds it to the
                // model's selection without notifying.
                if (event.getClickCount() == 2) {
                    editAction(index, item);
                } else {
                    if (shiftDown) {
                        list_model.addSelectedItem(item, false);
                    }
                }
            }
        }
    }

    @Override
    public void mouseEntered(MouseEvent event) {
        setShiftDown(event);
    }

    private void setShiftDown(MouseEvent event) {
        // Only button-1 events change the flag; other events keep the previous value.
        if (event.getButton() == MouseEvent.BUTTON1) {
            if (event.isShiftDown()) {
                shiftDown = true;
            } else {
                shiftDown = false;
            }
        }
    }

    @Override
    public void mousePressed(MouseEvent event) {
        setShiftDown(event);
    }

    @Override
    public void mouseReleased(MouseEvent event) {
    }

    @Override
    public void mouseExited(MouseEvent event) {
    }

    /**
     * Selects the first index of the changed range. For example, after itemChanged(4) row 4
     * becomes selected.
     */
    public void contentsChanged(ListDataEvent e) {
        list.setSelectedIndex(e.getIndex0());
    }

    @Override
    public void intervalAdded(ListDataEvent e) {
    }

    @Override
    public void intervalRemoved(ListDataEvent e) {
    }

    private void select(final int index, boolean notify, List<Integer> selected) {
        // An index that is already selected is ignored, so nothing is redrawn or notified.
        if (!selected.contains(new Integer(index))) {
            // The listener is detached while the JList is updated, so setSelectedIndices does not
            // call valueChanged(true). valueChanged then runs once with the requested notify.
            list.removeListSelectionListener(this);
            if (index >= 0) {
                // setup the new selection from the given index.
                selected.add(new Integer(index));
                // For example, with [2, 5] selected, adding 3 gives [2, 5, 3], which is passed to
                // the JList.
                int[] augmented = IntIterator.toArray(selected);
                list.setSelectedIndices(augmented);
                list.ensureIndexIsVisible(index);
            } else {
                // A negative index clears the whole selection.
                list.clearSelection();
            }
            list.addListSelectionListener(this);
            valueChanged(notify);
        }
    }

    @Override
    public void setSelectedIndex(int index, boolean notify) {
        // This starts from an empty list, so the given index replaces the whole selection.
        List<Integer> selected = new ArrayList<>();
        select(index, notify, selected);
    }

    @Override
    public void addSelectedIndex(final int index, boolean notify) {
        // This starts from the current JList selection, so the index is added to it.
        int[] selectedIndices = list.getSelectedIndices();
        List<Integer> selected = IntIterator.toList(selectedIndices);
        select(index, notify, selected);
    }

    @Override
    public void setSelectedIndices(int[] selectedIndices, boolean notify) {
        list.removeListSelectionListener(this);
        list.setSelectedIndices(selectedIndices);
        list.addListSelectionListener(this);
        valueChanged(notify);
    }

    @Override
    public void removeSelectedIndex(int index, boolean notify) {
        // The other selected indices stay selected.
        List<Integer> selected = IntIterator.toList(list.getSelectedIndices());
        selected.remove(Integer.valueOf(index));
        setSelectedIndices(IntIterator.toArray(selected), notify);
    }

    @Override
    public void unselectAll() {
        setSelectedIndices(new int[0], true);
    }

    // override this method to potentially prevent the model from being
    // closed if data are inconsistent. if false, the closing is not fulfilled
    // and the model is still in the same state. if true, the
    // model is considered to be ready to be removed
    // users implementing this method do so because the data should not be
    // in unexpected states (null pointers, incorrect index and so on).
    public boolean closing() {
        return true;
    }
}
