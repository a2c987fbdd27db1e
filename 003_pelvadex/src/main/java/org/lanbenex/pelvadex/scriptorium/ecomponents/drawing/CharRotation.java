/*
 * Each constant forwards drawString to its own CharRotationManager, so callers choose how
 * characters are laid along the text by picking a constant.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing;

import java.awt.Graphics2D;

public enum CharRotation {
	NORMAL(new NormalCRManager()),
	VERTICAL(new VerticalCRManager()),
	OBLIQUE(new ObliqueCRManager());
	
	private CharRotationManager manager;

	private CharRotation(CharRotationManager manager){
		this.manager = manager;
	}

	public void drawString(Graphics2D graphics, String string, double x, double y,double theta, double interspace) {
		manager.drawString(graphics, string, x, y, theta, interspace);	
	}
}
