/*
 * Callback through which projection buttons report the chosen projection to their owner.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import org.lanbenex.pelvadex.scriptorium.ndraft.actions.DraftProjection;

public interface ProjectionSetter {
	void setProjection(DraftProjection projection);
}
