package org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;

public class ShapeFrame extends
        ScriptoriumFrame<ShapePanel> {

    private static final long serialVersionUID = 1L;

    /**
     * The frame is built at 430x750 but stays hidden until setup is called.
     */
    public ShapeFrame(final List<ShapeGUI> shapeGUIs) {
        super();
        ShapePanel panel = new ShapePanel(shapeGUIs, this);
        setPanel(panel);
        setSize(430, 750);
    }

    /**
     * Sets up the panel for the shape at the given index and shows the frame.
     * 
     * @param drawingDirector
     * @param index
     */
    public void setup(final DrawingDirector drawingDirector, final int index) {
        // Prepares the panel before showing the frame.
        ShapePanel panel = getPanel();
        panel.setup(drawingDirector, index);
        setVisible(true);
    }
}
