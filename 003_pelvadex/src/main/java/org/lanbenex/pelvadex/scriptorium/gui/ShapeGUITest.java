/*
 * Checks ShapeGUI wrapping a new Arc: the element name is "arc", and both getGUIName and toString
 * return "arc (points)", so toString must keep matching the GUI name.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import junit.framework.TestCase;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Arc;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapeGUI;

public class ShapeGUITest extends TestCase {
	private ShapeGUI shapeGUI;
	
	protected void setUp() throws Exception {
		super.setUp();
		Arc arc = new Arc();
		this.shapeGUI = new ShapeGUI(arc);
	}

	public void testGetElementName() {
		assertEquals("arc", this.shapeGUI.getElementName());
	}
	
	public void testGetGUIName() {
		assertEquals("arc (points)", this.shapeGUI.getGUIName());
	}
	
	public void testToString() {
		assertEquals("arc (points)", this.shapeGUI.toString());
	}
}
