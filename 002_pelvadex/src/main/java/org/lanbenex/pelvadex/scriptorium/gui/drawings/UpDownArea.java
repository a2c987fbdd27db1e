/*
 * Panel with up and down buttons that reorder the selected entry of a ListArea inside a
 * GenericSelectionModel. The owner supplies the model through setup and calls valueChanged when
 * the selection changes, which turns each button on or off. A click moves the single selected item
 * one place with the model's moveDown, then moves the list selection to the item's new index. Both
 * buttons do nothing unless exactly one index is selected.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;
import org.lanbenex.pelvadex.ui.panel.ListArea;

/**
 * Panel to move up or down selected elements of a {@code ListArea}.
 */
public class UpDownArea extends JPanel implements ActionListener {
    private static final long serialVersionUID = 1L;
    private static final String UP_ICON_NAME = "up";
    private static final String DOWN_ICON_NAME = "down";
    private ListArea<?> listArea;
    private GenericSelectionModel<?> items;
    private String upTooltipString;
    private String downTooltipString;
    private JButton upButton;
    private JButton downButton;

    /**
     * Constructs a {@code UpDownArea}.
     * 
     * @param listArea
     */
    public UpDownArea(ListArea<?> listArea) {
        this.listArea = listArea;
        initLocale();
        EditionManager editionManager = EditionManager.getInstance();
        // up
        URL upIconUrl = editionManager.getIconUrl(UP_ICON_NAME);
        upButton = UITools
                .createButton(upIconUrl, null, upTooltipString, this);
        upButton.setBorder(null);
        // Both buttons start disabled and stay that way until valueChanged is first called.
        upButton.setEnabled(false);
        // down
        URL downIconUrl = editionManager.getIconUrl(DOWN_ICON_NAME);
        downButton = UITools.createButton(downIconUrl, null, downTooltipString,
                this);
        downButton.setBorder(null);
        downButton.setEnabled(false);
        // layout
        setLayout(new GridBagLayout());
        UITools.addComponent(this, upButton, 1, 0, 1, 1, 0, 0, 2, 2);
        UITools.addComponent(this, downButton, 1, 1, 1, 1, 0, 0, 2, 2);
    }

    private void initLocale() {
        MessageCatalog catalog = new MessageCatalog();
        Preferences preferences = Preferences.getInstance();
        String locale = preferences.getProperty("locale");
        catalog.loadCatalog(UpDownArea.class.getName(), locale);
        upTooltipString = catalog.translate("upTooltip");
        downTooltipString = catalog.translate("downTooltip");
    }

    /**
     * items must be set before valueChanged or a button click, because both read it.
     */
    public void setup(GenericSelectionModel<?> items) {
        this.items = items;
    }

    public void valueChanged() {
        int[] ids = listArea.getSelectedIndices();
        // Any selection other than exactly one index becomes -1, which disables both buttons.
        int id = (ids.length == 1 ? ids[0] : -1);
        // Example with 5 items: max is 4, so index 0 enables only down, index 4 enables only up,
        // and index 2 enables both.
        int max = items.getSize() - 1;
        upButton.setEnabled(id > 0);
        downButton.setEnabled((id >= 0) && (id < max));
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        int[] ids = listArea.getSelectedIndices();
        if (ids.length == 1) {
            int id = ids[0];
            if (source == upButton) {
                // moving the previous item down moves the selected one up
                items.moveDown(id - 1);
                // The selection follows the item that moved up to index id - 1.
                listArea.setSelectedIndex(id - 1, true);
            } else if (source == downButton) {
                // moveDown(id) moves the selected item itself, for example from index 2 to index
                // 3, and the selection follows it.
                items.moveDown(id);
                listArea.setSelectedIndex(id + 1, true);
            }
        }
    }

}
