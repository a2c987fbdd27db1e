/*
 * Adapts a Drawing to the ElementsHandler interface. Listing, appending, removing and reordering
 * shapes are delegated to the drawing's own methods. set does nothing.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.ui.ElementsHandler;

class ShapesHandler implements ElementsHandler<ScriptoriumShape> {

    private Drawing drawing;

    public ShapesHandler(Drawing drawing) {
	this.drawing = drawing;
    }

    @Override
    public List<ScriptoriumShape> getElements() {
	return drawing.getShapes();
    }

    @Override
    public void append(ScriptoriumShape value) {
	drawing.addShape(value);
    }

    @Override
    public void remove(ScriptoriumShape value, int index) {
	drawing.removeShape(value);
    }

    @Override
    public void set(int index, ScriptoriumShape element) {
    }

    @Override
    public void moveDown(int index) {
	List<ScriptoriumShape> elements = getElements();
	// Index must be below size minus one, or List.get throws IndexOutOfBoundsException.
	EditionComponent<ScriptoriumShape> reference =
		elements.get(index + 1);
	EditionComponent<ScriptoriumShape> element =
		elements.get(index);
	// Passes the following element as reference. For example, in [A,B,C] moveDown(0) asks to place
	// A after B.
	drawing.addChildAfter(reference, element);
    }

    @Override
    public void addAfter(ScriptoriumShape element, ScriptoriumShape previous) {
	// Arguments are swapped because addChildAfter takes the reference first.
	drawing.addChildAfter(previous, element);
    }

}
