/*
 * Draws a whole string rotated by theta about (x, y) and centred on that point. The anchor is
 * shifted left by half the string width and down by half of ascent minus descent; for a width of
 * 40 at x = 100 drawing starts at x = 80. The saved transform is restored afterwards.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

class NormalCRManager implements CharRotationManager {

	@Override
	public void drawString(Graphics2D graphics, String s, double x, double y,
								double theta, double charInterspace) {
		AffineTransform save = graphics.getTransform();
        AffineTransform rot = new AffineTransform(save);
        FontMetrics metrics = graphics.getFontMetrics();
		double width = metrics.stringWidth(s);
		int height = metrics.getAscent() - metrics.getDescent();
		rot.rotate(theta, x, y);
		graphics.setTransform(rot);
		graphics.drawString(s,(int)(x - width/2),(int)(y + height/2));
		graphics.setTransform(save);
	}
}
