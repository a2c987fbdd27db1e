/*
 * Tests DefaultDrawingDirector against a drawing that holds one point with id 1 and one shape with
 * id 2. The director is wired to mock points, shapes and groups areas, a mock point panel and a
 * 100 by 200 drawing area. setUp first fixes the default locale and initialises the Preferences
 * and EditionManager singletons from file:bin/, and only then builds the edition, drawing and
 * director. The areas are handed to the director through setup before drawingArea and shapesArea
 * receive the director back, so each side holds a reference to the other. Each test reads or
 * changes the director and checks the drawing through it.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import java.net.URL;
import java.util.List;
import java.util.Locale;

import junit.framework.TestCase;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Transform;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Line;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DefaultDrawingDirector;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DefaultDrawingPalette;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingPalette;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.groups.GroupsArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointsArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapeGUI;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapesArea;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.tools.IteratorHelper;

/**
 * Test for DefaultDrawingDirector.
 * 
 * 
 */
public class DrawingDirectorTest extends TestCase {

	private DefaultDrawingDirector drawingDirector;
	private Drawing drawing;
	private ScriptoriumPoint point;
	private ScriptoriumShape shape;
	private DrawingArea drawingArea;

	@Override
	protected void setUp() throws Exception {
		// Fixing the default locale keeps runs independent of the machine's own locale.
		Locale.setDefault(Locale.UK);
		URL context_url = new URL("file:bin/");
		Preferences.newInstance(context_url);
		EditionManager.initInstance(context_url);
		Edition edition = new Edition();
		Content content = edition.getContent();
		drawing = new Drawing(content, null);
		point = new ScriptoriumPoint(drawing, null);
		// Ids are set by hand. The tests expect new ids one above the highest id of the same kind:
		// a new point gets 2 even though the shape already has 2, and a new shape gets 3.
		point.setId(1);
		drawing.addPoint(point);
		shape = new ScriptoriumShape(drawing);
		shape.setId(2);
		drawing.addShape(shape);
		drawingDirector = new DefaultDrawingDirector(10);
		PointsArea pointsArea = new MockPointsArea();
		ShapesArea shapesArea = new MockShapesArea();
		GroupsArea groupsArea = new MockGroupsArea();
		drawingArea = new DrawingArea();
		// Width 100 and height 200 are read back through getDrawingDimension in
		// testGetSetDrawingArea.
		drawingArea.setSize(100, 200);
		DrawingPalette palette = new DefaultDrawingPalette();
		drawingDirector.setup(drawing, pointsArea, shapesArea, groupsArea,
				drawingArea, palette);
		// The mock panel replaces the real point panel, whose initLocale and update do nothing in
		// the mock.
		drawingDirector.setPointPanel(new MockPointPanel());
		// The director must already be set up with these areas before they are given the director.
		drawingArea.setup(drawingDirector);
		shapesArea.setup(drawingDirector);
	}

	/**
	 * Only checks that setUp completed and built a director.
	 */
	public void testPass() {
		assertNotNull(drawingDirector);
	}

	@Deprecated
	public void testGetPoints() {
		// getPoints returns the drawing's points, so it should yield exactly the one point added
		// in setUp.
		Iterable<ScriptoriumPoint> points = drawingDirector.getPoints();
		assertNotNull(points);
		// IteratorHelper.getSize counts the elements of an Iterable.
		assertEquals(1, IteratorHelper.getSize(points));
		ScriptoriumPoint p = points.iterator().next();
		assertEquals(p, point);
	}

	public void testGetSetDrawingArea() {
		assertEquals(drawingArea, drawingDirector.getDrawingArea());
		assertEquals(200d, drawingDirector.getDrawingDimension().getHeight(),
				0d);
		assertEquals(100d, drawingDirector.getDrawingDimension().getWidth(), 0d);
	}

	public void testSetGetBackgroundTransform() {
		// Argument order is x translation, y translation, magnification, rotation, as the
		// assertions below read them back.
		drawingDirector.setBackgroundTransform(1d, 2d, 3d, 4d);
		Transform transform = drawingDirector.getBackgroundTransform();
		assertNotNull(transform);
		assertEquals(1d, transform.getXTranslation(), 0d);
		assertEquals(2d, transform.getYTranslation(), 0d);
		assertEquals(3d, transform.getMagnification(), 0d);
		assertEquals(4d, transform.getRotation(), 0d);
	}

	public void testGetShapeGUIs() {
		List<ShapeGUI> shapeGUIs = drawingDirector.getShapeGUIs();
		assertNotNull(shapeGUIs);
		// The list order is fixed: index 0 is the line GUI, shown as "broken line", and index 1 is
		// the circle by center.
		assertEquals("line", shapeGUIs.get(0).getElementName());
		assertEquals("broken line", shapeGUIs.get(0).getGUIName());
		assertEquals("circle_by_center", shapeGUIs.get(1).getElementName());
		assertEquals("circle (center)", shapeGUIs.get(1).getGUIName());
	}

	public void testAddPoint() {
		assertEquals(1, IteratorHelper.getSize(drawingDirector.getPoints()));
		// addPoint(1, 2) creates a point at x 1 and y 2, gives it id 2 and adds it to the drawing,
		// so the count goes from 1 to 2.
		ScriptoriumPoint newPoint = drawingDirector.addPoint(1d, 2d);
		assertEquals(2, newPoint.getId());
		assertEquals(1d, newPoint.getX(), 0d);
		assertEquals(2d, newPoint.getY(), 0d);
		assertEquals(2, IteratorHelper.getSize(drawingDirector.getPoints()));
	}

	public void testGetShapes() {
		Iterable<ScriptoriumShape> shapes = drawingDirector.getShapesModel();
		assertNotNull(shapes);
		assertEquals(1, IteratorHelper.getSize(shapes));
		ScriptoriumShape firstShape = shapes.iterator().next();
		assertEquals(firstShape, shape);
	}

	public void testAddShape() {
		assertEquals(1, IteratorHelper.getSize(drawingDirector.getShapesModel()));
		Line line = new Line();
		// A bare Line is passed in and a ScriptoriumShape with id 3 comes back, so the shape model
		// grows from 1 to 2.
		ScriptoriumShape newShape = drawingDirector.addShape(line);
		assertEquals(3, newShape.getId());
		assertEquals(2, IteratorHelper
				.getSize(drawingDirector.getShapesModel()));
	}

}
