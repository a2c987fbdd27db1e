/*
 * Binds one fixed projection to a radio button: a click passes that projection to the setter, and
 * the most recent click wins.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.lanbenex.pelvadex.scriptorium.ndraft.actions.DraftProjection;

class ProjectionListener implements ActionListener {
	private final ProjectionSetter setter;
	private final DraftProjection projection;
	public ProjectionListener(ProjectionSetter setter,DraftProjection projection) {
		this.setter=setter;
		this.projection=projection;
	}
	/**
	 * The projection is the same on every event, so repeated clicks just set it again.
	 */
	public void actionPerformed(ActionEvent event) {
		setter.setProjection(projection);
	}

}
