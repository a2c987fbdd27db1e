/*
 * Records the addition of one compute action to a drawing director as a Swing undoable edit. Undo
 * removes the action and redo appends it again. Each is followed by applyActions, so the director
 * recomputes from its current action list. The presentation name is built by letting the action
 * accept a Highlighter that holds the director's current points and the stored action list, then
 * returning the highlighter's text.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import javax.swing.undo.AbstractUndoableEdit;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;
import org.lanbenex.pelvadex.scriptorium.services.Highlighter;

public class UndoAddComputeAction extends AbstractUndoableEdit {

	private static final long serialVersionUID = 1L;
	private final NDraftDrawingDirector drawingDirector;
	private final ComputeAction action;
	/**
	 * Action list given to the highlighter when naming the edit; undo and redo do not read it.
	 */
	private final Iterable<ComputeAction> actions;

	public UndoAddComputeAction(NDraftDrawingDirector drawingDirector,
			ComputeAction action, Iterable<ComputeAction> actions) {
		super();
		this.drawingDirector = drawingDirector;
		this.action = action;
		this.actions = actions;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.undo.AbstractUndoableEdit#getPresentationName()
	 */
	@Override
	public String getPresentationName() {
		Highlighter highlighter = new Highlighter(OntologyInitialiser.NULL);
		Iterable<ScriptoriumPoint> drawingPoints = drawingDirector.getPoints();
		highlighter.setDrawingPoints(drawingPoints);
		highlighter.setDrawingActions(actions);
		action.accept(highlighter);
		return highlighter.getText();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.undo.AbstractUndoableEdit#canUndo()
	 */
	@Override
	public boolean canUndo() {
		// Always true, so the base class's alive and done checks are skipped; undo and redo do not
		// call the super methods either.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.undo.AbstractUndoableEdit#canRedo()
	 */
	@Override
	public boolean canRedo() {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.undo.AbstractUndoableEdit#undo()
	 */
	@Override
	public void undo() {
		// Removing alone does not refresh the drawing; applyActions then recomputes from the
		// remaining actions.
		drawingDirector.removeAction(action);
		drawingDirector.applyActions();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.undo.AbstractUndoableEdit#redo()
	 */
	@Override
	public void redo() {
		drawingDirector.appendAction(action);
		drawingDirector.applyActions();
	}
}
