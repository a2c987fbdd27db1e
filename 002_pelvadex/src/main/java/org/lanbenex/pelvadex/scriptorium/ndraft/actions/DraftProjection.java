/*
 * Offers projection modes as shared named instances and as per-action instances. Each instance
 * forwards execute and toString to a DraftProjectionManager strategy.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft.actions;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;

public class DraftProjection {

	public final static String ORTHOGONAL = "ORTHOGONAL";
	public final static String VERTICAL = "VERTICAL";
	public final static String HORIZONTAL = "HORIZONTAL";

	/**
	 * LinkedHashMap keeps insertion order, so values() yields orthogonal, vertical and horizontal
	 * in that order, as a view of the map.
	 */
	private static Map<String, DraftProjection> VALUES = new LinkedHashMap<>();

	static {
		VALUES.put(ORTHOGONAL,
				new DraftProjection(new OrthogonalManager()));
		VALUES.put(VERTICAL, new DraftProjection(
				new VerticalManager()));
		VALUES.put(HORIZONTAL,
				new DraftProjection(new HorizontalManager()));
	}

	private final DraftProjectionManager manager;

	public static Collection<DraftProjection> values() {
		return VALUES.values();
	}

	/**
	 * Returns null for any key other than the three constants.
	 */
	public static DraftProjection getValue(final String key) {
		return VALUES.get(key);
	}

	private DraftProjection(final DraftProjectionManager manager) {
		this.manager = manager;
	}

	/**
	 * Instances built here wrap the action in an ActionManager and are not registered in VALUES.
	 */
	public DraftProjection(
			final ComputeAction action) {
		this(new ActionManager(action));
	}

	public void execute(final DraftVector vector,
			final ScriptoriumPoint point,
			Iterable<ScriptoriumPoint> drawingPoints,
			Iterable<ComputeAction> drawingActions)
			throws InvalidValueException {
		manager.execute(vector, point, drawingPoints, drawingActions);
	}

	@Override
	public String toString() {
		// Delegated, so a mode reads as its manager's text, for example "horizontal".
		return manager.toString();
	}

}
