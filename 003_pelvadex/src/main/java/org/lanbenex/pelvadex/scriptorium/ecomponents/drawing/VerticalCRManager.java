package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * Places characters in equal slots along a line centred on (x, y). It rotates each slot centre by
 * theta about (x, y) and draws the glyph itself upright.
 */
class VerticalCRManager implements CharRotationManager {
	/**
	 * Draws a string, character by character, rotated with the specified angle
	 * on the Graphics2D.
	 */
	@Override
	public void drawString(final Graphics2D g, final String string,
			final double x, final double y, final double theta,
			final double interspace) {
		// prepare the rotation.
		final AffineTransform rot = new AffineTransform();
		rot.rotate(theta, x, y);
		// Metrics
		final FontMetrics m = g.getFontMetrics();
		// The slot size is ascent minus descent. For example, ascent 12 and descent 3 give slots
		// of 9, and a 4-character string spans 36, starting at x - 18.
		final int h = m.getAscent() - m.getDescent();
		final int l = h * string.length();
		// the range of char positions. The initial position of the first char
		// is:
		int pos_x = (int) (x - l / 2);
		int pos_y = (int) y;

		for (int i = 0; i < string.length(); i++) {
			// we get the character in the string
			final String sub = string.substring(i, i + 1);
			// pixel length of the glyph
			final int w = m.stringWidth(sub);
			// compute the position
			final Point2D pp = new Point2D.Double((pos_x + h / 2), pos_y);
			// apply the rotation
			final Point2D rp = rot.transform(pp, null);
			final int xc = (int) rp.getX();
			final int yc = (int) rp.getY();
			// we draw the string.
			g.drawString(sub, xc - w / 2, yc + h / 2);
			// we place just one character.
			pos_x += h;
		}

	}

}
