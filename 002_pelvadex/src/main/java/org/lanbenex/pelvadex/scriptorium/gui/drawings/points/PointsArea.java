/*
 * Lists the director's points. Add opens the point window with a null point so a new one is
 * entered, edit opens it with the chosen point, and remove delegates to the director. One
 * PointFrame, created in setup, is reused by every add and edit and disposed when the area closes.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.points;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.gui.EditionNodeRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.panel.ListArea;

public class PointsArea extends ListArea<ScriptoriumPoint> {

	private static final long serialVersionUID = 1L;

	private DrawingDirector director;
	private PointFrame pointFrame;

	/**
	 * Shows the add, edit and remove buttons.
	 */
	public PointsArea() {
		this(true, true, true);
	}

	public PointsArea(boolean showAddButton,
			boolean showEditButton,
			boolean showRemButton) {
		super(showAddButton, showEditButton, showRemButton);
	}

	/**
	 * Must run before any add or edit, since it binds the director's points model and creates the
	 * shared point window.
	 */
	public void setup(DrawingDirector drawingDirector) {
		this.director = drawingDirector;
		GenericSelectionModel<ScriptoriumPoint> pointsModel = this.director.getPointsModel();
		super.setup(pointsModel);
		EditionNodeRenderer renderer = new EditionNodeRenderer(OntologyInitialiser.NULL);
		this.setCellRenderer(renderer);
		this.pointFrame = new PointFrame();
	}

	private void openPointFrame(ScriptoriumPoint point) {
		this.pointFrame.setup(this.director, point);
	}

	@Override
	public void addAction() {
		this.openPointFrame(null);
	}

	@Override
	public void remAction(int index, ScriptoriumPoint point) {
		this.director.removePoint(point);
	}

	@Override
	public void editAction(int index, ScriptoriumPoint point) {
		this.openPointFrame(point);
	}

	@Override
	public boolean closing() {
		// The window exists only once setup has run.
		if(this.pointFrame != null) {
			this.pointFrame.dispose();
		}
		return super.closing();
	}
}
