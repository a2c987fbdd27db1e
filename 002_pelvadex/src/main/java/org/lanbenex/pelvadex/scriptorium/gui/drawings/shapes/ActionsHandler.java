/*
 * Exposes a drawing's compute actions as an element list for the generic handler interface,
 * mapping removal and reordering onto the Drawing.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;
import org.lanbenex.pelvadex.ui.ElementsHandler;

class ActionsHandler implements ElementsHandler<ComputeAction> {
    private static final long serialVersionUID = 1L;
    
    private Drawing drawing;
    public ActionsHandler(Drawing drawing) {
        this.drawing = drawing;
    }
    
    @Override
    public List<ComputeAction> getElements() {
        return drawing.getComputeActions();
    }

    @Override
    public void append(ComputeAction item) {
    }

    @Override
    public void remove(ComputeAction item, int index) {
        // Removal is by item; the index is not used.
        drawing.removeAction(item);

    }

    @Override
    public void set(int index, ComputeAction element) {
        // nothing to do
    }

    @Override
    public void moveDown(int index) {
        List<ComputeAction> elements = getElements();
        // Requires index to be below the last position, since the following element is read. That
        // element is passed to addChildAfter as the reference, with the current element as the one
        // to place after it.
        EditionComponent<ComputeAction> reference = elements.get(index + 1);
        EditionComponent<ComputeAction> element = elements.get(index);
        drawing.addChildAfter(reference, element);
    }

    @Override
    public void addAfter(ComputeAction item, ComputeAction reference) {
        // The drawing's method takes the reference first and the new item second, the reverse of
        // this method's parameter order.
        drawing.addChildAfter(reference, item);
    }

}
