package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;

/**
 * A frame to present an exportable area panel.
 */
public class ExportableAreaFrame extends
        ScriptoriumFrame<ExportableAreaPanel> {


    private static final long serialVersionUID = 1L;


    /**
     * Constructs a frame which allows user to set exportable area of a drawing.
     */
    public ExportableAreaFrame() {
        // The panel receives this frame as its owner.
        ExportableAreaPanel panel = new ExportableAreaPanel(this);
        setPanel(panel);
        int width = 250;
        int height = 200;
        // The frame has a fixed initial size of 250 by 200.
        setSize(width, height);
    }

    /**
     * Each call binds the panel to the given director and shows the frame, so a reused frame
     * reopens on the current drawing.
     */
    public void setup(DefaultDrawingDirector drawingDirector) {
        getPanel().setup(drawingDirector);
        setVisible(true);
    }
}
