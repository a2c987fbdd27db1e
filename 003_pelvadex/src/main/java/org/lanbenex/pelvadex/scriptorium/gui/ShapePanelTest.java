/*
 * Unit test for ShapePanel built around one ellipse. setUp initialises the Preferences and
 * EditionManager instances before any GUI object exists. It then wraps the ellipse in a single
 * ShapeGUI whose list feeds both the frame and the panel. The conversion test moves one point
 * through three origins and expects to come back to its start.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.geom.Point2D;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import junit.framework.TestCase;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Ellipse;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapeFrame;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapeGUI;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapePanel;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;

public class ShapePanelTest extends TestCase {
	private ShapePanel shapePanel;
	
	protected void setUp() throws Exception {
		Locale.setDefault(Locale.UK);
		// The bin/ file URL is the context that both Preferences and EditionManager are
		// initialised from; the returned objects are kept only for the side effect of that
		// initialisation.
		URL context_url = new URL("file:bin/");
		@SuppressWarnings("unused")
		Preferences preferences = Preferences.newInstance(context_url);
		@SuppressWarnings("unused")
		EditionManager editionManager = EditionManager.initInstance(context_url);
		Edition edition = new Edition();
		Content content = edition.getContent();
		Drawing drawing = new Drawing(content, null);
		ScriptoriumShape shape = new ScriptoriumShape(drawing);
		Ellipse abstractShape = new Ellipse(shape, null);
		List<ShapeGUI> shapeGUIs = new ArrayList<ShapeGUI>();
		shapeGUIs.add(new ShapeGUI(abstractShape));
		ScriptoriumFrame<ShapePanel> frame = new ShapeFrame(shapeGUIs);
		shapePanel = new ShapePanel(shapeGUIs, frame);
	}
	
	public void testPass() {
		assertNotNull(shapePanel);
	}
	
	/**
	 * Legge le coordinate di una label rispetto a un punto scelto come origine degli assi
	 * e le riesprime rispetto a un'altra origine degli assi e mantenendo l'assoluto.
	 */
	public void testConvertLabelCoordinates() {
		Point2D absolute = new Point2D.Double(0, 0);
		Point2D midpoint = new Point2D.Double(150, 450);
		Point2D upperright = new Point2D.Double(200, 550);
		// vero e proprio test di una conversione 
		double insertedX = 180.00;
		double insertedY = 340.00;
		// The expected result is the input shifted by the difference between the two origins: 180
		// - (150 - 0) = 30 and 340 - (450 - 0) = -110.
		Point2D relativePoint = shapePanel.convertLabelCoordinates(absolute, midpoint,
																   insertedX, insertedY);
		double newX = relativePoint.getX();
		double newY = relativePoint.getY();
		// A delta of 0.00 demands exact equality, which holds here because every value involved is
		// a whole number.
		assertEquals(30.00, newX, 0.00);
		assertEquals(-110.00, newY, 0.00);
		// nuova conversione
		relativePoint = shapePanel.convertLabelCoordinates(midpoint, upperright, newX, newY);
		newX = relativePoint.getX();
		newY = relativePoint.getY();
		assertEquals(-20.00, newX, 0.00);
		assertEquals(-210.00, newY, 0.00);
		// conversione di ritorno ai valori assoluti iniziali
		relativePoint = shapePanel.convertLabelCoordinates(upperright, absolute, newX, newY);
		newX = relativePoint.getX();
		newY = relativePoint.getY();
		assertEquals(180.00, newX, 0.00);
		assertEquals(340.00, newY, 0.00);
	}

}
