/*
 * Checks the inverse mapping of CartesianGraphics after setOrigin(100, 200); no Graphics2D is
 * attached, so only the coordinate math runs.
 */
package org.lanbenex.pelvadex.itools;

import java.awt.geom.Point2D;
import java.net.URL;

import junit.framework.TestCase;

import org.lanbenex.pelvadex.scriptorium.gui.Preferences;

public class CartesianGraphicsTest extends TestCase {

  private CartesianGraphics graphics;

  @Override
  protected void setUp() throws Exception {
    super.setUp();
    URL context_url = new URL("file:bin/");
    Preferences.newInstance(context_url);
    graphics = new CartesianGraphics();
    graphics.setGraphics(null);
    graphics.setOrigin(100, 200);
  }

  public void testPass() {
    assertNotNull(graphics);
  }

  public void testGetPoint() {
    // The origin transform maps (x, y) to (x + 100, 200 - y), so screen point (0, 0) maps back to
    // (-100, 200).
    Point2D point = graphics.getPoint(new Point2D.Double(0, 0));
    assertEquals(-100, point.getX(), 0);
    assertEquals(200, point.getY(), 0);
  }

}
