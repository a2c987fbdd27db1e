/*
 * Deletes whatever is selected in the drawing. If a point is selected, only that point is removed
 * and the selected shapes are left alone. Otherwise the selected shapes are removed.
 * setDrawingDirector must be called before the action fires.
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
		
		public void setDrawingDirector(DrawingDirector _director) {
			director = _director;
		}
	
		public void actionPerformed(ActionEvent _event) {
			ScriptoriumPoint point = director.getSelectedPoint();
			if (point != null) {
				director.removePoint(point);
			} else {
				removeSelectedShapes();
			}
		}
		
		private void removeSelectedShapes() {
			List<ScriptoriumShape> shapes = director.getSelectedShapes();
			// When the director reports a null shape list, nothing is removed. The list itself is
			// not used beyond this check.
			if (shapes != null) {
				director.removeSelectedShapes();
			}
		}

}
