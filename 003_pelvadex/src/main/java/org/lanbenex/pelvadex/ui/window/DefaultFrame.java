package org.lanbenex.pelvadex.ui.window;

import javax.swing.JFrame;

import org.lanbenex.pelvadex.ui.DefaultPanel;
import org.lanbenex.pelvadex.ui.DefaultWindowAdaptable;
import org.lanbenex.pelvadex.ui.DefaultWindowAdaptor;

public class DefaultFrame<P extends DefaultPanel<M>,M>
    extends JFrame implements DefaultWindowAdaptable {

    private static final long serialVersionUID = 1;

    private DefaultWindowAdaptor<M,P> adaptor;

    /**
     * The adaptor sets the title, lays out the panel and the OK button in this frame, and links
     * itself to the panel.
     */
    public DefaultFrame(P panel) {
        // create and setup the adaptor
        adaptor = new DefaultWindowAdaptor<M,P>(panel, this);
    }

    // instead of closing the window unrecoverably, call the closing method
    // of the panel which sets the model data from the panel fields. this
    // allow to handle illegal states (empty fields for instance).
    @Override
    public void dispose() {
        // check panel states.
        if (adaptor.getPanel().closing()) {
            // proceed with disposing frame.
            super.dispose();
        }
    }

    /**
     * This also makes the frame visible, because the adaptor's setup calls setVisible(true).
     */
    public void setup(M manager) {
        // initialise the panel with the model data.
        adaptor.setup(manager);
    }
}
