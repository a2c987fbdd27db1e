package org.lanbenex.pelvadex.ui;

import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.WindowConstants;

import org.lanbenex.pelvadex.tools.MessageCatalog;

public class DefaultWindowAdaptor<M,P extends DefaultPanel<M>>
    implements ActionListener {

    // panel with the fields to be filled.
    private P panel;
    // adaptable window, either a frame or a dialog.
    private DefaultWindowAdaptable adaptable;

    public DefaultWindowAdaptor(P panel, DefaultWindowAdaptable adaptable) {
        this.panel = panel;
        this.adaptable = adaptable;

        // The catalog is keyed by the panel class name, so each panel provides titleString,
        // okString and okTooltip.
        MessageCatalog catalog = new MessageCatalog();
        catalog.loadCatalog(panel.getClass().getName());

        adaptable.setTitle(catalog.translate("titleString"));

        JButton ok_button = new JButton (catalog.translate("okString"));
        ok_button.setToolTipText(catalog.translate("okTooltip"));

        ok_button.addActionListener(this);
        // put components into the window
        Container content = adaptable.getContentPane();
        content.setLayout(new GridBagLayout());

        // add the panel to the adaptable window.
        UITools.addComponent(content, this.panel, 0, 0, 1, 1, 100, 100, 1, 2);

        // add the ok button to the adaptable window.
        UITools.addComponent(content, ok_button, 0, 1, 1, 1, 1, 1, 0, 2);
                
        // As default button, OK is triggered by Enter in the window.
        adaptable.getRootPane().setDefaultButton (ok_button);
        this.panel.setAdaptor(this);
    }

    // getter of the panel.
    public P getPanel() {
        return panel;
    }

    // setup of the panel with an instance of the model.
    public void setup(M itemManager) {
        // initialise the panel with the model data.
        panel.setup(itemManager);
        // set the window adaptable to visible.
        adaptable.setVisible(true);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // If okAction returns false the window stays open. DISPOSE_ON_CLOSE disposes it; any other
        // close operation only hides it, so setup can show it again.
        if (panel.okAction()) {
            switch (adaptable.getDefaultCloseOperation()) {
                case WindowConstants.DISPOSE_ON_CLOSE:
                    adaptable.dispose();
                    break;

                default:
                    adaptable.setVisible(false);
                    break;
            }
        }
    }
}
