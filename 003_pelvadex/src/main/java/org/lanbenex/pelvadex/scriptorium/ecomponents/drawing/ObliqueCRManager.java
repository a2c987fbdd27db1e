/*
 * Draws a string one character at a time along a line through (x, y) rotated by theta + π/2, with
 * each character itself rotated by theta. Every character gets a slot as wide as the font height
 * plus charInterspace between slots, and the run is centred on x.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

class ObliqueCRManager implements CharRotationManager {

	@Override
	public void drawString(Graphics2D graphics, String s, double x, double y,
								double theta, double charInterspace) {
		AffineTransform save = graphics.getTransform();
	    AffineTransform rot = new AffineTransform(save);
	    rot.rotate(theta + Math.PI/2,x,y);
	    FontMetrics metrics = graphics.getFontMetrics();
		double height = metrics.getAscent() - metrics.getDescent();
		// With 3 characters, height 10 and interspace 2, length is 34: posX starts at x − 17 and
		// the character centres fall at x − 12, x and x + 12.
		double length = height * s.length() + charInterspace * (s.length()-1);
		double posX = x - length/2;
		double posY = y;
		for (int index=0; index < s.length(); index++)	{
			String substring = s.substring(index, index+1);
			int width = metrics.stringWidth(substring);
			Point2D charPoint = new Point2D.Double(posX + height/2, posY);
			// The slot centre is mapped through rot, which includes the saved transform, and that
			// mapped point becomes the pivot for the per-character rotation.
			Point2D trPoint = rot.transform(charPoint, null);
			int xc = (int)trPoint.getX();
			int yc = (int)trPoint.getY();
			AffineTransform charRot = new AffineTransform();
			charRot.rotate(theta, xc, yc);
			graphics.setTransform(charRot);
			graphics.drawString(substring , xc - width/2,
			 yc + (int)height/2 );
			// The saved transform is restored after each character so the next one starts from the
			// original state.
			graphics.setTransform(save);
			posX += height + charInterspace;
		}
	}
	
}
