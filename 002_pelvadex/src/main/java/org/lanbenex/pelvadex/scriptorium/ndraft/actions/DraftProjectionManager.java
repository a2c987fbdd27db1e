/*
 * Strategy that DraftProjection delegates to: an implementation snaps the point using the vector,
 * or throws InvalidValueException when it cannot.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft.actions;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

interface DraftProjectionManager {

	void execute(DraftVector vector, ScriptoriumPoint point,
			Iterable<ScriptoriumPoint> drawingPoints,
			Iterable<ComputeAction> drawingActions)
			throws InvalidValueException;
}
