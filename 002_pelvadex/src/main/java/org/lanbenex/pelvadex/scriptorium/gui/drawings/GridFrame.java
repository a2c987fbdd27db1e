/*
 * Small window that holds a GridPanel for editing the grid size and the thick-line setting; it is
 * sized once and shown by setup.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;

/**
 * Frame for grid selection of a {@code Drawing}.
 */
public class GridFrame extends ScriptoriumFrame<GridPanel> {
    static final long serialVersionUID = 1l;

    public GridFrame() {
        GridPanel panel = new GridPanel(this);
        setPanel(panel);
        setSize(300,125);
    }

    /**
     * The panel must be filled with the current settings before the frame becomes visible.
     */
    public void setup(DrawingDirector drawingDirector) {
        getPanel().setup(drawingDirector);
        setVisible(true);
    }

}
