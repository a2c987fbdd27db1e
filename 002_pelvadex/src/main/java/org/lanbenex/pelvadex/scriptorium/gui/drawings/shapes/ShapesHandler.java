/*
 * Makes a Drawing's shape children available as a generic element list, so every list operation
 * reads or changes the drawing directly. Removal ignores the index, set does nothing, and moving
 * down or adding after both reinsert an element through addChildAfter.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.ui.ElementsHandler;

class ShapesHandler implements ElementsHandler<ScriptoriumShape> {

    private static final long serialVersionUID = 1L;
    private Drawing drawing;

    public ShapesHandler(Drawing drawing) {
        this.drawing = drawing;
    }

    public List<ScriptoriumShape> getElements() {
        return drawing.getShapes();
    }

    public void append(ScriptoriumShape shape) {
        drawing.addShape(shape);
    }

    public void remove(final ScriptoriumShape shape, final int index) {
        drawing.removeShape(shape);
    }

    public void set(int index, ScriptoriumShape element) {
    }

    /**
     * Reinserts the element after its successor. For [A,B,C], moveDown(0) puts A after B. The last
     * index has no successor, so get throws.
     */
    public void moveDown(final int index) {
        List<ScriptoriumShape> elements = getElements();
        EditionComponent<ScriptoriumShape> reference = elements.get(index + 1);
        EditionComponent<ScriptoriumShape> element = elements.get(index);
        drawing.addChildAfter(reference, element);
    }

    @Override
    public void addAfter(ScriptoriumShape element,
            ScriptoriumShape previous) {
        drawing.addChildAfter(previous, element);
    }
}
