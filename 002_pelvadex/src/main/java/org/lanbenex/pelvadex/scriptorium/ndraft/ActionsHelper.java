/*
 * Builds the starting point-to-action map, with every listed point keyed to null in list order
 * thanks to LinkedHashMap.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;

public class ActionsHelper
{
	public static Map<ScriptoriumPoint,ComputeAction> buildPointsAction(
		List<ScriptoriumPoint> points)
	{
		Map<ScriptoriumPoint,ComputeAction> pointsAction =
			new LinkedHashMap<ScriptoriumPoint,ComputeAction>();
		Iterator<ScriptoriumPoint> iterator = points.iterator();
		while (iterator.hasNext())
		{
			ScriptoriumPoint point = iterator.next();
			// A duplicate point collapses into one key and keeps its first position.
			pointsAction.put(point, null);
		}
		return pointsAction;
	}
}
