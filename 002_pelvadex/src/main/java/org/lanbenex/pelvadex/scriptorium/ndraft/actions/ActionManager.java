/*
 * Adapts a compute action to DraftProjectionManager: execute forwards its arguments unchanged to
 * the action's project method.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft.actions;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

class ActionManager implements DraftProjectionManager {

	private final ComputeAction action;

	public ActionManager(ComputeAction action) {
		this.action = action;
	}

	@Override
	public void execute(DraftVector vector, ScriptoriumPoint point,
			Iterable<ScriptoriumPoint> drawingPoints,
			Iterable<ComputeAction> drawingActions)
			throws InvalidValueException {
		action.project(vector, point, drawingPoints, drawingActions);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The action's key text is this manager's string form.
		return action.getKey().toString();
	}
}
