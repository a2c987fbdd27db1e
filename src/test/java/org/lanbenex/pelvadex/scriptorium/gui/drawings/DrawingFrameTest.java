/*
 * Drives the drawing editor through its Swing user interface in JUnit 4 tests, much as a user
 * would. Before each test, a copy of a resource edition is placed in a temporary folder, a new
 * drawing is inserted into its first text, and a DrawingFrame is set up on that drawing. Each test
 * acts through menu items, buttons, text fields and dispatched mouse and key events, all wrapped
 * in onEdt lambdas. It then checks the DrawingDirector's models, the drawing, or the XML that
 * saving the edition writes back to the copy. Actions that open modal dialogs are started with
 * SwingUtilities.invokeLater, so the test thread stays free to find and answer the dialog with
 * choose or answerMessage. Components are found by walking the container tree recursively, and
 * every window is disposed before the class runs and after each test.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.lanbenex.pelvadex.scriptorium.gui.IDETest.findAll;
import static org.lanbenex.pelvadex.scriptorium.gui.IDETest.onEdt;
import static org.lanbenex.pelvadex.scriptorium.gui.IDETest.read;
import static org.lanbenex.pelvadex.scriptorium.gui.IDETest.waitFor;
import static org.lanbenex.pelvadex.scriptorium.gui.IDETest.waitForWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Text;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.exceptions.InvalidValueException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.AbstractShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.CircleByCenter;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Ellipse;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.LabelAnchorType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Line;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.ScriptoriumStyle;
import org.lanbenex.pelvadex.scriptorium.gui.IDE;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumTextPane;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.DraftVector;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;

/**
 * The drawing editor's jobs through the drawing frame as the editor builds it (one DrawingFrame,
 * set up on a drawing of the edition), by its menus, lists and dialogs, as a user would.
 */
public class DrawingFrameTest {

	/**
	 * Each test gets a fresh folder, which JUnit deletes afterwards, so saves in one test never
	 * reach another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Bounds every test to 20 seconds, so a wait for a window or a condition that never comes
	 * fails the test instead of hanging the run.
	 */
	@Rule
	public org.junit.rules.Timeout timeout = org.junit.rules.Timeout.seconds(20);

	/**
	 * One manager for the whole class, fetched once; every test loads and saves its editions
	 * through it.
	 */
	private static EditionManager manager;

	/**
	 * The temporary copy of letter.xml, which saved() and the batch tests read back after saving.
	 */
	private File file;
	private Edition edition;
	private Drawing drawing;
	private DrawingFrame frame;
	/**
	 * Replaced by open() whenever the frame is set up again, so helpers always act on the director
	 * of the drawing shown.
	 */
	private DefaultDrawingDirector director;

	@BeforeClass
	public static void startManager() throws Exception {
		Preferences.newInstance();
		manager = EditionManager.getInstance();
		// Disposes stray windows first, so the window searches in the tests cannot match one left
		// over from an earlier run.
		closeWindows();
	}

	/** The insertion: a new drawing goes into the text of an edition, and the frame opens on it. */
	@Before
	public void openDrawing() throws Exception {
		file = new File(folder.getRoot(), "letter.xml");
		// The resource is copied rather than loaded in place, so saving the edition never writes
		// into the class path.
		Files.copy(Paths.get(getClass().getResource("letter.xml").toURI()), file.toPath());
		edition = manager.loadEdition(file);
		Content content = edition.getContent();
		// The new drawing is built on an element of the edition's own document, so it is saved as
		// part of that edition.
		drawing = new Drawing().make(edition.getDocument().createElement("drawing"), null);
		// The first child of the content is cast to Text, so the resource must start with a text;
		// offset 7 is where the drawing goes in.
		content.insertComponent((Text) content.getChildren().get(0), 7, drawing);
		frame = onEdt(() -> new DrawingFrame());
		open(drawing);
	}

	@After
	public void closeFrames() throws Exception {
		closeWindows();
	}

	/**
	 * Disposes every window the JVM knows, dialogs included, so no frame or message box outlives
	 * its test.
	 */
	private static void closeWindows() throws Exception {
		onEdt(() -> {
			for (Window window : Window.getWindows())
				window.dispose();
			return null;
		});
	}

	@Test
	public void d01InsertADrawingFromTheEditorAndReopenIt() throws Exception {
		// The folder holding scriptorium.defaults is passed to IDE.main as its path, with a
		// trailing slash appended.
		File classes = new File(getClass().getClassLoader().getResource("scriptorium.defaults").toURI()).getParentFile();
		onEdt(() -> {
			IDE.main(new String[] { "path=" + classes.getPath() + "/" });
			return null;
		});
		IDE ide = (IDE) waitForWindow(w -> w instanceof IDE);
		click(item(ide, "New"));
		File text = folder.newFile("text.txt");
		Files.writeString(text.toPath(), "Figura sequens\n");
		// The imported text is "Figura sequens", so caret offset 7 falls right after "Figura "
		// (six letters and a space).
		clickAndChoose(item(ide, "Import text..."), text);
		ScriptoriumTextPane pane = onEdt(() -> ide.getTextPanel().getScriptoriumTextPane());
		onEdt(() -> {
			pane.setCaretPosition(7);
			return null;
		});
		click(item(ide, "Insert drawing"));
		DrawingFrame opened = (DrawingFrame) waitForWindow(w -> w instanceof DrawingFrame);
		// Inserting at the caret must give the edition's first drawing, and the frame that opened
		// must hold that same object.
		assertEquals(ide.getEdition().getContent().getDrawings().get(0), opened.getDrawingDirector().getDrawing());
		onEdt(() -> opened.getDrawingDirector().addPoint(10, 20));
		File saved = new File(folder.getRoot(), "inserted.xml");
		clickAndChoose(item(ide, "Save as..."), saved);
		// Saving as inserted.xml also writes inserted.xml.svg, named by appending ".svg" to the
		// full path.
		assertTrue(read(new File(saved.getPath() + ".svg")).contains("<svg"));
		click(item(ide, "Close"));
		// The frame is hidden after closing the edition, so the wait below succeeds only when the
		// double click shows the same frame again.
		onEdt(() -> {
			opened.setVisible(false);
			return null;
		});
		clickAndChoose(item(ide, "Open..."), saved);
		onEdt(() -> {
			ScriptoriumTextPane reread = ide.getTextPanel().getScriptoriumTextPane();
			reread.setCaretPosition(7);
			// A MOUSE_CLICKED event with click count 2 at caret 7 stands in for a double click on
			// the drawing in the text.
			reread.dispatchEvent(new MouseEvent(reread, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false, MouseEvent.BUTTON1));
			return null;
		});
		waitForWindow(w -> w == opened);
		Drawing reopened = opened.getDrawingDirector().getDrawing();
		assertEquals(ide.getEdition().getContent().getDrawings().get(0), reopened);
		// The y of 20 given before saving must survive the save and reopen.
		assertEquals(20, reopened.getPoints().get(0).getY(), 0);
	}

	@Test
	public void d02CreateAPointWithTheMouseAndLabelIt() throws Exception {
		// "Add points" is matched by text or by tooltip; the click at (60, 70) below is in area
		// pixels.
		click(button(frame, "Add points"));
		mouse(MouseEvent.MOUSE_CLICKED, 60, 70, 0);
		ScriptoriumPoint point = director.getSelectedPoint();
		assertNotNull(point);
		// getPoint converts the same pixel position into drawing coordinates, which is where the
		// new point must lie.
		Point2D expected = onEdt(() -> director.getDrawingArea().getPoint(60, 70));
		assertEquals(expected, point.getPoint2D());
		JTextField label = onEdt(() -> fieldAfter(frame, "Label"));
		onEdt(() -> {
			label.setText("A");
			// setText alone sends no key event, so a KEY_RELEASED for 'A' is dispatched, as a
			// typed key would send one.
			label.dispatchEvent(new KeyEvent(label, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'A'));
			return null;
		});
		assertEquals("A", point.getLabel());
		assertTrue(saved().contains("label=\"A\""));
	}

	@Test
	public void d03MoveAPointAndDragItsLabelRectangleThenUndoAndRedo() throws Exception {
		ScriptoriumPoint point = point(10, 20);
		onEdt(() -> {
			director.setSelectedPoint(point);
			return null;
		});
		JMenuItem undo = item("Undo");
		JMenuItem redo = item("Redo");
		// Each arrow key moves the selected point by one unit: right adds 1 to x, and each up adds
		// 1 to y, so (10, 20) becomes (11, 22).
		key(KeyEvent.VK_RIGHT);
		key(KeyEvent.VK_UP);
		key(KeyEvent.VK_UP);
		assertEquals(new Point2D.Double(11, 22), point.getPoint2D());
		// The number of undo steps is not fixed; undo is clicked until the point is back, and each
		// pass asserts it is still enabled, so the loop cannot spin on a disabled item.
		while (!point.getPoint2D().equals(new Point2D.Double(10, 20))) {
			assertTrue(undo.isEnabled());
			click(undo);
		}
		assertTrue(redo.isEnabled());
		while (redo.isEnabled())
			click(redo);
		assertEquals(new Point2D.Double(11, 22), point.getPoint2D());
		List<Point2D> oldCorners = corners(point);
		onEdt(() -> {
			director.setSelectMode(true);
			return null;
		});
		// In select mode, a drag with Shift held from (60, 70) to (90, 40) must change the corners
		// of the point's label rectangle.
		mouse(MouseEvent.MOUSE_PRESSED, 60, 70, InputEvent.SHIFT_DOWN_MASK);
		mouse(MouseEvent.MOUSE_DRAGGED, 90, 40, InputEvent.SHIFT_DOWN_MASK);
		mouse(MouseEvent.MOUSE_RELEASED, 90, 40, InputEvent.SHIFT_DOWN_MASK);
		List<Point2D> newCorners = corners(point);
		assertNotEquals(oldCorners, newCorners);
		// The whole drag must be undone in one step and redone in one step.
		click(undo);
		assertEquals(oldCorners, corners(point));
		assertTrue(redo.isEnabled());
		click(redo);
		assertEquals(newCorners, corners(point));
		// The upper-right y of the moved rectangle must be written to the saved XML as the ury
		// attribute.
		assertTrue(saved().contains("ury=\"" + newCorners.get(1).getY() + "\""));
	}

	@Test
	public void d04DrawEachShapeFromTheShapesMenu() throws Exception {
		String[] items = { "Line", "Circle by centre", "Ellipse", "Arc", "Bezier curve", "Circle by approximation",
				"Ellipse by points" };
		List<ScriptoriumPoint> points = new ArrayList<>();
		// Five points are enough for every shape in the menu; each shape takes them in this order
		// until canAddPoint turns false.
		double[][] xy = { { 0, 0 }, { 40, 0 }, { 50, 30 }, { 20, 45 }, { -10, 30 } };
		for (double[] p : xy)
			points.add(point(p[0], p[1]));
		for (String name : items) {
			// Choosing a menu item creates a new shape and leaves it selected, which is how the
			// loop gets hold of it.
			click(item(name));
			ScriptoriumShape shape = director.getSelectedShape();
			AbstractShape<?> inner = shape.getShape();
			for (ScriptoriumPoint point : points)
				if (inner.canAddPoint())
					onEdt(() -> director.addPointToShape(point, shape));
			assertTrue(name, inner.isComplete());
			// getShape(inner, false) must give a drawn form for every completed shape.
			assertNotNull(name, director.getShape(inner, false));
		}
		assertEquals(items.length, drawing.getShapes().size());
		String xml = saved();
		// Each listed element name must appear in the saved XML.
		for (String element : new String[] { "line", "circle_by_center", "ellipse", "arc", "bezier", "ellipse_by_points" })
			assertTrue(element, xml.contains("<" + element));
	}

	@Test
	public void d04TheLegacySegmentIsReadAndDrawn() throws Exception {
		// This edition is read from the class path as it is, and it is never saved.
		Edition old = manager.loadEdition(new File(
				getClass().getResource("/org/lanbenex/pelvadex/scriptorium/ecomponents/edition.xml").toURI()));
		open(old.getContent().getDrawings().get(0));
		AbstractShape<?> segment = director.getShapesModel().get(1).getShape();
		assertEquals("segment", segment.getElementName());
		// The legacy segment, second in the shapes list, must be drawn with bounds from (0, 0), 10
		// wide and 5 high.
		assertEquals(new java.awt.geom.Rectangle2D.Double(0, 0, 10, 5), director.getShape(segment, false).getBounds2D());
	}

	@Test
	public void d05EditTheShapePropertiesAndReadItsComputedValues() throws Exception {
		// A line from (0, 0) to (30, 40) is 50 long, since 30² + 40² = 2500 = 50², so the shape
		// frame must show 50 among its texts.
		ScriptoriumShape line = line(point(0, 0), point(30, 40));
		Window shapeFrame = editShape(line);
		assertTrue(texts(shapeFrame).stream().anyMatch(t -> t.contains("50")));
		onEdt(() -> {
			fieldAfter(shapeFrame, "Label").setText("AB");
			return null;
		});
		click(button(shapeFrame, "OK"));
		assertEquals("AB", line.getShape().getLabel());
	}

	@Test
	public void d05ANewShapeIsAddedOnlyWithValidNumbers() throws Exception {
		// Index 1 picks the second button named or tipped "Add", the one that opens a new
		// ShapeFrame.
		click(button(frame, "Add", 1));
		Window shapeFrame = waitForWindow(w -> w.getClass().getSimpleName().equals("ShapeFrame"));
		onEdt(() -> {
			fieldAfter(shapeFrame, "Label").setText("C");
			// "3,5" uses a comma as the decimal mark, which must be rejected with a message.
			fieldAfter(shapeFrame, "Label x").setText("3,5");
			return null;
		});
		AbstractButton ok = button(shapeFrame, "OK");
		// OK is queued with invokeLater because the error message is modal; answerMessage then
		// closes it from the test thread.
		SwingUtilities.invokeLater(() -> ok.doClick());
		answerMessage();
		// After the rejection, no shape is added and the shape frame stays open for correction.
		assertTrue(drawing.getShapes().isEmpty());
		assertTrue(shapeFrame.isShowing());
		onEdt(() -> {
			fieldAfter(shapeFrame, "Label x").setText("3.5");
			return null;
		});
		click(ok);
		assertEquals(1, drawing.getShapes().size());
		assertEquals("C", drawing.getShapes().get(0).getShape().getLabel());
	}

	@Test
	public void d06SplitAShapeAtAPoint() throws Exception {
		ScriptoriumShape line = line(point(0, 0), point(10, 0), point(20, 0));
		Window shapeFrame = editShape(line);
		// The point references list is the JList holding exactly three entries, one for each point
		// of the line.
		JList<?> references = onEdt(() -> findAll(shapeFrame, JList.class).stream()
				.filter(l -> l.getModel().getSize() == 3).findFirst().get());
		onEdt(() -> {
			// Index 1 is the middle point, (10, 0), where the line is split into two shapes of two
			// points each.
			references.setSelectedIndex(1);
			return null;
		});
		click(button(shapeFrame, "Split"));
		assertEquals(2, drawing.getShapes().size());
		assertEquals(2, drawing.getShapes().get(0).getShape().getPointReferences().size());
		assertEquals(2, drawing.getShapes().get(1).getShape().getPointReferences().size());
	}

	@Test
	public void d07GroupTheSelectedGlyphs() throws Exception {
		ScriptoriumPoint point = point(5, 5);
		onEdt(() -> {
			director.setSelectedPoint(point);
			return null;
		});
		// Index 2, the third "Add" button, creates a group from the selected glyphs and opens a
		// GroupFrame.
		click(button(frame, "Add", 2));
		waitForWindow(w -> w.getClass().getSimpleName().equals("GroupFrame"));
		GlyphGroup group = director.getGroupsModel().get(0);
		assertEquals(1, group.getGlyphs().size());
		assertTrue(saved().contains("<glyphgroup"));
	}

	@Test
	public void d08AddAKeywordToAGroup() throws Exception {
		ScriptoriumPoint point = point(5, 5);
		onEdt(() -> {
			director.setSelectedPoint(point);
			return null;
		});
		click(button(frame, "Add", 2));
		Window groupFrame = waitForWindow(w -> w.getClass().getSimpleName().equals("GroupFrame"));
		click(button(groupFrame, "Add"));
		Window keywords = waitForWindow(w -> w.getClass().getSimpleName().equals("KeywordsFrame"));
		List<JList> lists = onEdt(() -> findAll(keywords, JList.class));
		onEdt(() -> {
			// The first entry of the first list and the second entry of the second list together
			// must give the ontology id "circle".
			lists.get(0).setSelectedIndex(0);
			return null;
		});
		onEdt(() -> {
			lists.get(1).setSelectedIndex(1);
			return null;
		});
		click(button(keywords, "OK"));
		List<OntologyReference> references = director.getGroupsModel().get(0).getOntologyReferences();
		assertEquals("circle", references.get(0).getOntologyId());
	}

	@Test
	public void d09EditSaveAndLoadAStyleset() throws Exception {
		click(item("Edit styles"));
		// The styles window is found as a shown window other than the drawing frame that has a
		// JList and a "Copy" text.
		Window styles = waitForWindow(w -> w.isShowing() && !findAll((Container) w, JList.class).isEmpty()
				&& w != frame && texts(w).contains("Copy"));
		click(button(styles, "Add"));
		Window style = waitForWindow(w -> w.isShowing() && fieldAfter((Container) w, "Name") != null && w != frame);
		onEdt(() -> {
			fieldAfter(style, "Name").setText("thick");
			fieldAfter(style, "Line width").setText("3");
			return null;
		});
		click(button(style, "OK"));
		assertEquals("thick", director.getStylesModel().get(0).getName());
		File styleset = new File(folder.getRoot(), "styles.xml");
		clickAndChoose(item("Save styleset"), styleset);
		// The test waits for the file to exist before reading it.
		waitFor(() -> styleset.exists());
		assertTrue(read(styleset).contains("thick"));
		// The frame is set up again on the same drawing before the styleset file is loaded.
		open(drawing);
		clickAndChoose(item("Load styleset"), styleset);
		ScriptoriumStyle loaded = director.getStylesModel().get(0);
		assertEquals("thick", loaded.getName());
		// The loaded style must keep both its name and the line width of 3 typed into the form.
		assertEquals(3, loaded.getStroke().getLineWidth(), 0);
	}

	@Test
	public void d10InspectTheCharactersOfALabel() throws Exception {
		ScriptoriumPoint point = point(0, 0);
		onEdt(() -> {
			point.setLabel("\u0393a");
			return null;
		});
		onEdt(() -> {
			director.setSelectedPoint(point);
			return null;
		});
		JTextField label = onEdt(() -> fieldAfter(frame, "Label"));
		// The inspect button is taken as the second component in the label field's parent, next to
		// the field.
		click(onEdt(() -> (AbstractButton) label.getParent().getComponent(1)));
		Window unicode = waitForWindow(w -> w.isShowing() && texts(w).stream().anyMatch(t -> t.contains("U+0393")));
		assertTrue(texts(unicode).stream().anyMatch(t -> t.contains("U+0061")));
	}

	@Test
	public void d11TranslateMagnifyRotateAndInvertTheDrawing() throws Exception {
		ScriptoriumPoint point = point(10, 0);
		// Translation by (5, 2) moves (10, 0) to (15, 2).
		form(item("Translate drawing"), "X translation", "5", "Y translation", "2");
		assertEquals(new Point2D.Double(15, 2), point.getPoint2D());
		// Magnification 2 about (5, 0): x = 5 + 2 × (15 − 5) = 25 and y = 0 + 2 × (2 − 0) = 4.
		form(item("Magnify drawing"), "Magnification", "2", "Centre x", "5", "Centre y", "0");
		assertEquals(new Point2D.Double(25, 4), point.getPoint2D());
		// A rotation of 90° about the origin maps (x, y) to (−y, x), so (25, 4) becomes (−4, 25).
		form(item("Rotate drawing"), "Rotation (\u00b0)", "90", "Centre x", "0", "Centre y", "0");
		assertEquals(-4, point.getX(), 1e-9);
		assertEquals(25, point.getY(), 1e-9);
		ScriptoriumShape line = line(point, point(0, 30));
		// The label's absolute place before inverting is the midpoint anchor plus the offset (3,
		// 2).
		Point2D anchor = onEdt(() -> {
			line.getShape().setLabelAnchorType(LabelAnchorType.MIDPOINT);
			line.getShape().setLabelPosition(new Point2D.Double(3, 2));
			return director.getAnchorPosition(line.getShape());
		});
		click(item("Invert drawing"));
		Window invert = waitForWindow(w -> w.isShowing() && texts(w).contains("Axis coordinate"));
		onEdt(() -> {
			// The first radio button in the invert window picks the axis that the assertions
			// expect, a horizontal line y = 20.
			buttons(invert).stream().filter(b -> b instanceof javax.swing.JRadioButton).findFirst().get().setSelected(true);
			fieldAfter(invert, "Axis coordinate").setText("20");
			return null;
		});
		click(button(invert, "OK"));
		// Mirroring about y = 20 gives y = 2 × 20 − 25 = 15 for the point.
		assertEquals(15, point.getY(), 1e-9);
		// the label is mirrored with the drawing about y = 20
		Point2D mirrored = onEdt(() -> director.getAnchorPosition(line.getShape()));
		Point2D offset = line.getShape().getLabelPosition();
		// The absolute place of the label must keep its x and have y reflected: 2 × 20 − (anchor y
		// + 2).
		assertEquals(anchor.getX() + 3, mirrored.getX() + offset.getX(), 1e-9);
		assertEquals(40 - anchor.getY() - 2, mirrored.getY() + offset.getY(), 1e-9);
	}

	@Test
	public void d12SetTheCaptionAndDescription() throws Exception {
		form(item("Caption and description"), "Caption", "Fig. 1", "Description", "a triangle");
		assertEquals("Fig. 1", drawing.getCaption());
		assertTrue(saved().contains("a triangle"));
	}

	@Test
	public void d13SetTheExportableArea() throws Exception {
		form(item("Exportable area"), "Lower left x", "-10", "Lower left y", "-20", "Width", "300", "Height", "200");
		assertEquals(-10, drawing.getOriginX());
		// The lower-left y of −20 plus the height of 200 gives an origin y of 180, while the
		// origin x stays at the lower-left −10.
		assertEquals(180, drawing.getOriginY());
		assertEquals(300, drawing.getWidth());
		assertEquals(200, drawing.getHeight());
	}

	@Test
	public void d14SetTransformAndRemoveTheBackgroundImage() throws Exception {
		File image = new File(folder.getRoot(), "folium.png");
		// A blank 40 × 30 PNG is written, so the drawing width can be checked against the image
		// width.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", image);
		clickAndChoose(item("Set image"), image);
		// The test waits until the image is set on the drawing before checking it.
		waitFor(() -> drawing.getBackgroundImage() != null);
		assertNotNull(director.getDrawingArea().getBackgroundImage());
		assertEquals(40, drawing.getWidth());
		form(item("Transform image"), "Magnification", "2", "X translation", "0", "Y translation", "0", "Rotation", "0");
		assertEquals(2, drawing.getTransform().getMagnification(), 0);
		// With magnification 2, the 40-pixel image width becomes a drawing width of 80.
		assertEquals(80, drawing.getWidth());
		click(item("Remove image"));
		assertNull(drawing.getBackgroundImage());
		assertNull(director.getDrawingArea().getBackgroundImage());
	}

	@Test
	public void d15SnapToTheGridThatTheGridFormSets() throws Exception {
		File preferences = new File("scriptorium.preferences");
		// A preferences file already in the working folder would make the cleanup below remove a
		// file this test did not write.
		assertFalse(preferences.exists());
		form(item("Grid settings"), "Grid size", "25", "Thick line every", "4");
		assertEquals(25, Preferences.getInstance().getInteger("grid_size"));
		click(item("Snap to grid"));
		click(button(frame, "Add points"));
		mouse(MouseEvent.MOUSE_CLICKED, 60, 70, 0);
		Point2D clicked = onEdt(() -> director.getDrawingArea().getPoint(60, 70));
		ScriptoriumPoint point = director.getSelectedPoint();
		// Snapping rounds each coordinate to the nearest multiple of 25; for example, x = 37.4
		// gives round(1.496) = 1, which is 25.
		assertEquals(25 * Math.round(clicked.getX() / 25), point.getX(), 0);
		assertEquals(25 * Math.round(clicked.getY() / 25), point.getY(), 0);
		// Snapping is switched off again, the preferences file is deleted and the preferences are
		// reloaded, so grid settings do not reach later tests.
		click(item("Snap to grid"));
		assertTrue(preferences.delete());
		onEdt(() -> {
			Preferences.getInstance().reload(null);
			return null;
		});
	}

	@Test
	public void d16BatchApplyStylesetConvertLabelsAndExportSvg() throws Exception {
		ScriptoriumPoint point = point(0, 0);
		onEdt(() -> {
			point.setLabel("\u0393\u03a9");
			return null;
		});
		// The point and its label are saved first, because the batch actions work on the file on
		// disk.
		saved();
		File styleset = new File(folder.getRoot(), "styles.xml");
		Files.writeString(styleset.toPath(), "<styleset/>");
		frame.setConversionsEnabled(true);
		// The batch action first asks for the edition files, then for the styleset, and ends with
		// a message.
		clickAndChoose(item("Apply styleset"), file);
		choose(styleset);
		answerMessage();
		clickAndChoose(item("Greek-Latin"), file);
		answerMessage();
		clickAndChoose(item("Export SVG"), file);
		answerMessage();
		String xml = read(file);
		assertTrue(xml.contains("label=\"GW\""));
		// After the batch run, the file must name the applied styleset.
		assertTrue(xml.contains("styles.xml"));
		assertTrue(read(new File(file.getPath() + ".svg")).contains("<svg"));
	}

	@Test
	public void d17TheDrawingIsExportedWhenTheEditionIsSaved() throws Exception {
		line(point(0, 0), point(30, 40));
		// Saving with a DraftExportDirectorFactory must write an SVG next to the XML with a path
		// element for the line.
		assertTrue(onEdt(() -> manager.saveEdition(edition, false, null, new DraftExportDirectorFactory())));
		assertTrue(read(new File(file.getPath() + ".svg")).contains("<path"));
		saved();
		// The EPS file is checked after a second save, made through saved() with a null factory.
		assertTrue(read(new File(file.getPath() + ".eps")).startsWith("%!PS-Adobe"));
	}

	@Test
	public void d18ShowTheRelease() throws Exception {
		// The release item shows a modal message, so it is clicked through invokeLater and
		// answered from the test thread.
		SwingUtilities.invokeLater(() -> item("Release").doClick());
		String message = (String) answerMessage();
		assertTrue(message, message.startsWith("Scriptorium release "));
	}

	// the geometry the shapes rest on, and its error paths

	@Test
	public void computedValuesOfAPolylineACircleAndAnEllipse() throws Exception {
		// The polyline has segments (0, 0)–(40, 0), going in direction 0 with length 40, and (40,
		// 0)–(40, 20), going in direction 90 with length 20; the angle at b is 90 and the ratio is
		// 40 / 20 = 2.
		ScriptoriumPoint a = point(0, 0), b = point(40, 0), c = point(40, 20);
		List<String> polyline = computedValues(line(a, b, c));
		assertTrue(polyline.toString(), polyline.contains("1 (1-2) dir. 0; Length 40"));
		assertTrue(polyline.toString(), polyline.contains("     Angle(1-2-3) 90; Ratio(1-2/2-3) 2"));
		assertTrue(polyline.toString(), polyline.contains("2 (2-3) dir. 90; Length 20"));
		// A circle centred at the origin through (30, 40) has radius √(900 + 1600) = 50.
		assertTrue(computedValues(shape(new CircleByCenter(), a, point(30, 40))).contains("Radius 50"));
		// The expected values fit foci at (±3, 0) and a curve through (5, 0): semi-major axis 5,
		// focal distance 3, semi-minor axis √(25 − 9) = 4.
		List<String> ellipse = computedValues(shape(new Ellipse(), point(-3, 0), point(3, 0), point(5, 0)));
		assertTrue(ellipse.toString(), ellipse.contains("Major axis dir. 0; Length 5"));
		assertTrue(ellipse.toString(), ellipse.contains("Minor axis dir. 90; Length 4"));
	}

	@Test
	public void aLabelKeepsItsPlaceWhenItsAnchorChanges() throws Exception {
		ScriptoriumShape line = line(point(0, 0), point(30, 40));
		AbstractShape<?> inner = line.getShape();
		onEdt(() -> {
			inner.setLabelAnchorType(LabelAnchorType.UPPERRIGHT);
			inner.setLabelPosition(new Point2D.Double(3, 1));
			return null;
		});
		Window shapeFrame = editShape(line);
		onEdt(() -> {
			findAll(shapeFrame, javax.swing.JComboBox.class).stream()
					.filter(box -> box.getItemAt(0) instanceof LabelAnchorType).findFirst().get()
					.setSelectedItem(LabelAnchorType.MIDPOINT);
			return null;
		});
		click(button(shapeFrame, "OK"));
		assertEquals(LabelAnchorType.MIDPOINT, inner.getLabelAnchorType());
		// The upper-right corner of the line's bounds is (30, 40), so the label sat at (33, 41);
		// the new midpoint anchor is (15, 20), so keeping that place needs the offset (18, 21).
		assertEquals(new Point2D.Double(15, 20), director.getAnchorPosition(inner));
		assertEquals(new Point2D.Double(18, 21), inner.getLabelPosition());
	}

	@Test
	public void aBadNumberLeavesThePointAsItWas() throws Exception {
		ScriptoriumPoint point = point(10, 20);
		onEdt(() -> {
			director.setSelectedPoint(point);
			return null;
		});
		// The first button named or tipped "Edit" opens a PointFrame on the selected point.
		click(button(frame, "Edit"));
		Window pointFrame = waitForWindow(w -> w.getClass().getSimpleName().equals("PointFrame"));
		onEdt(() -> {
			fieldAfter(pointFrame, "x").setText("3,5");
			fieldAfter(pointFrame, "y").setText("7");
			return null;
		});
		AbstractButton ok = button(pointFrame, "OK");
		SwingUtilities.invokeLater(() -> ok.doClick());
		answerMessage();
		// The y of 7 is valid, but the point must still keep both old coordinates, because the bad
		// x rejects the whole edit.
		assertEquals(new Point2D.Double(10, 20), point.getPoint2D());
		assertTrue(pointFrame.isShowing());
	}

	@Test(expected = InvalidValueException.class)
	public void parallelLinesDoNotMeet() throws Exception {
		// The last two numbers of the vectors, 1, 2 and 2, 4, are proportional, so no intersection
		// exists and the exception is expected.
		GeometricHelper.intersection(new DraftVector(0, 0, 1, 2), new DraftVector(5, 5, 2, 4));
	}

	private List<String> computedValues(ScriptoriumShape shape) throws Exception {
		Window shapeFrame = editShape(shape);
		// The texts are read before the frame is hidden; the computed values are among these label
		// and list strings.
		List<String> values = onEdt(() -> texts(shapeFrame));
		onEdt(() -> {
			shapeFrame.setVisible(false);
			return null;
		});
		return values;
	}

	private Window editShape(ScriptoriumShape shape) throws Exception {
		select(shape);
		// Index 1 picks the second "Edit" button, the one for the selected shape.
		click(button(frame, "Edit", 1));
		return waitForWindow(w -> w.getClass().getSimpleName().equals("ShapeFrame"));
	}

	// helpers: the drawing made through the director, as the area and lists make it

	private void open(Drawing opened) throws Exception {
		onEdt(() -> {
			// A null first argument is passed to setup; the director is read only afterwards, so
			// helpers use the one set up for this drawing.
			frame.setup(null, opened);
			return null;
		});
		director = frame.getDrawingDirector();
	}

	/**
	 * Points are added through the director, as the drawing area would add them.
	 */
	private ScriptoriumPoint point(double x, double y) throws Exception {
		return onEdt(() -> director.addPoint(x, y));
	}

	private static List<Point2D> corners(ScriptoriumPoint point) {
		// The lower-left and upper-right corners of the point's label rectangle, kept in that
		// order.
		return List.of(point.getLowerLeftCorner(), point.getUpperRightCorner());
	}

	private ScriptoriumShape line(ScriptoriumPoint... points) throws Exception {
		return shape(new Line(), points);
	}

	private ScriptoriumShape shape(AbstractShape<?> inner, ScriptoriumPoint... points) throws Exception {
		return onEdt(() -> {
			// Points are added in the order given, so a line through a, b and c runs a–b–c.
			ScriptoriumShape shape = director.addShape(inner);
			for (ScriptoriumPoint point : points)
				director.addPointToShape(point, shape);
			// The area is left in select mode, and then the shape is returned.
			director.setSelectMode(true);
			return shape;
		});
	}

	private void select(ScriptoriumShape shape) throws Exception {
		onEdt(() -> {
			director.setSelectedShape(shape);
			return null;
		});
	}

	private String saved() throws Exception {
		// Saves the edition over the temporary copy with no export factory, asserts that the save
		// succeeded and returns the written XML.
		assertTrue(onEdt(() -> manager.saveEdition(edition, false, null, null)));
		return read(file);
	}

	private void mouse(int id, int x, int y, int modifiers) throws Exception {
		onEdt(() -> {
			DrawingArea area = director.getDrawingArea();
			// The area is painted before each event, as it would be on screen before a user could
			// click.
			area.paint(area.getGraphics());
			area.dispatchEvent(new MouseEvent(area, id, System.currentTimeMillis(), modifiers, x, y, 1, false,
					MouseEvent.BUTTON1));
			return null;
		});
	}

	private void key(int code) throws Exception {
		onEdt(() -> {
			DrawingArea area = director.getDrawingArea();
			// A KEY_PRESSED with no modifiers and no character, so only the key code counts.
			area.dispatchEvent(new KeyEvent(area, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code,
					KeyEvent.CHAR_UNDEFINED));
			return null;
		});
	}

	/** Opens a form from a menu item, fills its fields by their labels and presses OK. */
	private void form(JMenuItem item, String... labelsAndValues) throws Exception {
		click(item);
		// The form is the shown window, other than the drawing frame, that has a field after the
		// first given label.
		Window form = waitForWindow(w -> w != frame && w.isShowing() && fieldAfter((Container) w, labelsAndValues[0]) != null);
		onEdt(() -> {
			// The arguments alternate label and value, so an odd count would fail on the missing
			// last value.
			for (int index = 0; index < labelsAndValues.length; index += 2)
				fieldAfter(form, labelsAndValues[index]).setText(labelsAndValues[index + 1]);
			return null;
		});
		click(button(form, "OK"));
	}

	// helpers: menus, buttons, choosers and dialogs

	private JMenuItem item(String text) {
		return item(frame, text);
	}

	/**
	 * Searches the menus in menu-bar order and fails the test with an AssertionError when no item
	 * has that exact text.
	 */
	private static JMenuItem item(javax.swing.JFrame frame, String text) {
		for (int index = 0; index < frame.getJMenuBar().getMenuCount(); index++) {
			JMenuItem found = item(frame.getJMenuBar().getMenu(index), text);
			if (found != null)
				return found;
		}
		throw new AssertionError("no menu item " + text);
	}

	private static JMenuItem item(JMenu menu, String text) {
		// Depth-first search into submenus, returning the first item whose text matches exactly,
		// or null.
		for (Component component : menu.getMenuComponents()) {
			if (component instanceof JMenuItem && text.equals(((JMenuItem) component).getText()))
				return (JMenuItem) component;
			if (component instanceof JMenu && item((JMenu) component, text) != null)
				return item((JMenu) component, text);
		}
		return null;
	}

	private static void click(AbstractButton button) throws Exception {
		onEdt(() -> {
			// Only for actions that open no modal dialog; the others go through invokeLater.
			button.doClick();
			return null;
		});
	}

	private static void clickAndChoose(AbstractButton button, File file) throws Exception {
		// The click is queued without waiting, so the modal chooser it opens can be answered by
		// choose.
		SwingUtilities.invokeLater(() -> button.doClick());
		choose(file);
	}

	private static void choose(File file) throws Exception {
		Window dialog = waitForWindow(w -> w instanceof JDialog && !findAll((JDialog) w, JFileChooser.class).isEmpty());
		onEdt(() -> {
			JFileChooser chooser = findAll((JDialog) dialog, JFileChooser.class).get(0);
			// A multi-selection chooser is given a one-file array, so the same helper serves
			// single-file and batch actions.
			if (chooser.isMultiSelectionEnabled())
				chooser.setSelectedFiles(new File[] { file });
			else
				chooser.setSelectedFile(file);
			chooser.approveSelection();
			return null;
		});
		// The test waits for the chooser dialog to close, then runs an empty task, so work queued
		// after the approval has had its turn before the test reads results.
		waitFor(() -> !dialog.isShowing());
		onEdt(() -> null);
	}

	/** Closes the next message dialog with OK and returns its message. */
	private static Object answerMessage() throws Exception {
		Window dialog = waitForWindow(w -> w instanceof JDialog && !findAll((JDialog) w, JOptionPane.class).isEmpty());
		// The message is read before the pane is answered, because the dialog goes away once a
		// value is set.
		JOptionPane pane = findAll((JDialog) dialog, JOptionPane.class).get(0);
		Object message = pane.getMessage();
		onEdt(() -> {
			// Setting the value to OK closes the dialog, as pressing OK would.
			pane.setValue(JOptionPane.OK_OPTION);
			return null;
		});
		waitFor(() -> !dialog.isShowing());
		onEdt(() -> null);
		return message;
	}

	private static AbstractButton button(Container container, String text) throws Exception {
		return button(container, text, 0);
	}

	/** The button with the text or tooltip, the n-th of those in the container. */
	private static AbstractButton button(Container container, String text, int n) throws Exception {
		// n counts matches from 0 in tree order; with fewer than n + 1 matches, get() throws and
		// the test fails.
		return onEdt(() -> buttons(container).stream()
				.filter(b -> text.equals(b.getText()) || text.equals(b.getToolTipText())).skip(n).findFirst().get());
	}

	private static List<AbstractButton> buttons(Container container) {
		return findAll(container, AbstractButton.class);
	}

	/** The text field laid out right after the label with this text. */
	private static JTextField fieldAfter(Container container, String label) {
		// Returns the first text field after the label in depth-first order, even past other
		// labels, and returns null when the label is absent or no field follows it.
		boolean found = false;
		for (Component component : components(container)) {
			if (component instanceof JLabel && label.equals(((JLabel) component).getText()))
				found = true;
			else if (found && component instanceof JTextField)
				return (JTextField) component;
		}
		return null;
	}

	/**
	 * Collects label texts, button texts and every JList element as a string, in tree order.
	 */
	private static List<String> texts(Window window) {
		List<String> texts = new ArrayList<>();
		for (Component component : components(window)) {
			if (component instanceof JLabel)
				texts.add(((JLabel) component).getText());
			if (component instanceof AbstractButton)
				texts.add(((AbstractButton) component).getText());
			if (component instanceof JList)
				for (int index = 0; index < ((JList<?>) component).getModel().getSize(); index++)
					texts.add(String.valueOf(((JList<?>) component).getModel().getElementAt(index)));
		}
		return texts;
	}

	private static List<Component> components(Container container) {
		List<Component> all = new ArrayList<>();
		// Pre-order walk in which each container comes before its children; a Window is a
		// Container, so this works on windows too.
		for (Component component : container.getComponents()) {
			all.add(component);
			if (component instanceof Container)
				all.addAll(components((Container) component));
		}
		return all;
	}
}
