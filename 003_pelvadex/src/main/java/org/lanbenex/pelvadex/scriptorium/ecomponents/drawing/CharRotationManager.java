/*
 * Strategy that CharRotation constants delegate drawString to, one implementation per constant.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing;

import java.awt.Graphics2D;

interface CharRotationManager {
	void drawString(Graphics2D graphics, String string, double x, double y, double theta, double interspace);
}
