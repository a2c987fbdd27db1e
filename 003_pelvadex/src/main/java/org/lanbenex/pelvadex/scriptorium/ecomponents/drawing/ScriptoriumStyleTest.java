/*
 * Round-trips each property of a style wrapped around a fresh "style" element, namely name,
 * element colour, stroke, point size, label colour and label font size, checking that each getter
 * returns a value equal to the one just set.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing;

import java.awt.Color;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponentsCommonTestCase;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.ScriptoriumStyle;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.styles.DefaultStroke;

public class ScriptoriumStyleTest extends EditionComponentsCommonTestCase {

	private ScriptoriumStyle scriptoriumStyle;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		element = document.createElement("style");
		// Each test gets a new element, so values set in one test never show up in another.
		scriptoriumStyle = new ScriptoriumStyle(element);
	}
	
	public void testSetGetName() {
		scriptoriumStyle.setName("nome");
		assertEquals("nome", scriptoriumStyle.getName());
	}

	public void testSetGetElementColor() {
		scriptoriumStyle.setElementColor(Color.ORANGE);
		assertEquals(Color.ORANGE, scriptoriumStyle.getElementColor());
	}

	public void testSetGetStroke() {
		DefaultStroke stroke = new DefaultStroke(3.0f, "1");
		scriptoriumStyle.setStroke(stroke);
		// Passes only if the stroke read back is equal to the DefaultStroke that was stored.
		assertEquals(stroke, scriptoriumStyle.getStroke());
	}

	public void testSetGetPointSize() {
		scriptoriumStyle.setPointSize(11);
		assertEquals(11, scriptoriumStyle.getPointSize());
	}

	public void testSetGetLabelColor() {
		scriptoriumStyle.setLabelColor(Color.MAGENTA);
		assertEquals(Color.MAGENTA, scriptoriumStyle.getLabelColor());
	}

	public void testSetGetLabelFontSize() {
		scriptoriumStyle.setLabelFontSize(27);
		assertEquals(27, scriptoriumStyle.getLabelFontSize());
	}
}
