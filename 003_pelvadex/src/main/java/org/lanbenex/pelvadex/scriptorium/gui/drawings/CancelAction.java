/*
 * Swing action that deletes the current selection through a DrawingDirector: a selected point is
 * removed on its own, otherwise the director removes its selected shapes. setDrawingDirector must
 * be called before the action fires.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;

class CancelAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private DrawingDirector director;

    public void setDrawingDirector(DrawingDirector director) {
	this.director = director;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
	ScriptoriumPoint point = this.director.getSelectedPoint();
	// A selected point wins: shapes are not touched in the same invocation even if some are
	// selected.
	if (point != null) {
	    this.director.removePoint(point);
	} else
	    removeSelectedShapes();
    }

    private void removeSelectedShapes() {
	List<ScriptoriumShape> shapes = this.director.getSelectedShapes();
	// removeShapes takes no argument, so the director deletes its own selection; the fetched list
	// only guards against null.
	if (shapes != null) {
	    this.director.removeShapes();
	}
    }
}
