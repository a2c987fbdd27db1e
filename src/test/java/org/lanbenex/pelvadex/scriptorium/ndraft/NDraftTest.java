/*
 * Starts NDraft once, keeps its showing frame, and gives each test a new drawing and that
 * drawing's director. Tests place points through the director, then add actions either through
 * frame methods or by clicking menu items, and check computed positions, saved files, undo history
 * and painting. The rule runs every test on the event thread. A dialog opened by a step therefore
 * blocks that thread in its own modal loop, and answering finds and answers it from a second
 * thread through invokeAndWait. Points are read back by id through p and point. Dialogs left open
 * by a test are disposed after it.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeAdapter;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingArea;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.DraftProjection;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.EllipseAction;

/**
 * NDraft's jobs through the frame that its main shows, on points that each test places. Dialogs
 * are answered as a user would, from this thread, while the step that opened them waits in its
 * own thread.
 */
public class NDraftTest {

	/**
	 * Tolerance for coordinate checks; the hyperbola check uses a wider one of 0.05.
	 */
	private static final double EPS = 1e-6;

	/**
	 * Set once by startNDraft and shared by every test, so each test relies on newDrawing to clear
	 * what the previous one left.
	 */
	private static NDraftDrawingFrame frame;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Each test works on the event thread, as the program's own clicks do.
	 */
	@Rule
	public TestRule onEventThread = (base, description) -> new Statement() {
		@Override
		public void evaluate() throws Throwable {
			// Failures are caught inside the event-thread task and rethrown here, so the test
			// reports its own assertion rather than the wrapper that invokeAndWait would throw.
			Throwable[] failure = new Throwable[1];
			SwingUtilities.invokeAndWait(() -> {
				try {
					base.evaluate();
				} catch (Throwable exc) {
					failure[0] = exc;
				}
			});
			if (failure[0] != null) {
				throw failure[0];
			}
		}
	};

	/**
	 * Taken again from the frame's panel after each newDrawing.
	 */
	private NDraftDrawingDirector director;

	@BeforeClass
	public static void startNDraft() {
		NDraft.main(new String[0]);
		// When several NDraft frames are showing, the last one found is kept.
		for (Frame candidate : Frame.getFrames()) {
			if (candidate instanceof NDraftDrawingFrame && candidate.isShowing()) {
				frame = (NDraftDrawingFrame) candidate;
			}
		}
		assertNotNull("NDraft shows its frame", frame);
	}

	@Before
	public void newDrawing() throws Exception {
		frame.newDrawing();
		director = frame.getPanel().getDrawingDirector();
	}

	@After
	public void closeDialogs() {
		// Disposing every leftover dialog keeps a later test's waitFor from finding a stale one.
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog) {
				window.dispose();
			}
		}
	}

	/*
	 * Jobs
	 */

	@Test
	public void n1SavesTheDrawingWithItsExportsAndOpensItBack() throws Exception {
		// c at (20,26) is made to lie on the line through a and b, and an ellipse is built on
		// vertices at x 110 and 190; both actions must come back from the saved XML.
		ScriptoriumPoint a = director.addPoint(10, 20);
		ScriptoriumPoint b = director.addPoint(30, 40);
		ScriptoriumPoint c = director.addPoint(20, 26);
		ScriptoriumPoint v1 = director.addPoint(110, 50);
		ScriptoriumPoint v2 = director.addPoint(190, 50);
		ScriptoriumPoint center = director.addPoint(150, 50);
		ScriptoriumPoint passingBy = director.addPoint(150, 70);
		pointsLine(Arrays.asList(a, b, c), Arrays.asList(a, b));
		frame.addEclipseAction(v1, v2, center, passingBy, new ArrayList<>());
		File file = new File(folder.getRoot(), "figure.xml");

		// The save writes three exports beside the file, named by the suffixes checked below, and
		// clears the changed flag.
		answering(() -> clickMenu("Save as"), chooseFile(file));

		assertFalse(director.isEditionChanged());
		for (String suffix : new String[] { "", ".svg", ".orig.svg", ".dia" }) {
			assertTrue(suffix, new File(file.getPath() + suffix).isFile());
		}
		String svg = read(new File(file.getPath() + ".svg"));
		assertTrue(svg.contains("<svg"));
		String xml = read(file);
		assertTrue(xml.contains("<straight_line"));
		assertTrue(xml.contains("<ellipse"));

		// New, then Open, so the drawing checked afterwards is the one read back from disk.
		answering(() -> clickMenu("New"));
		answering(() -> clickMenu("Open"), chooseFile(file));

		List<ComputeAction> actions = drawing().getComputeActions();
		assertEquals(2, actions.size());
		assertTrue(actions.get(1).getChildren().get(0) instanceof EllipseAction);
		// After the reload the points are new objects, so they are fetched by the ids of the ones
		// created above.
		ScriptoriumPoint read = point(c.getId());
		assertOnLine(read, point(a.getId()), point(b.getId()));
	}

	/**
	 * Two lines are added and the second is undone; saving the current stage must write only the
	 * first line, and the undo manager's newest edit is then the one to be undone, so no later
	 * edit stands after it.
	 */
	@Test
	public void n1AfterAnUndoSavesTheCurrentStage() throws Exception {
		ScriptoriumPoint a = director.addPoint(10, 20);
		ScriptoriumPoint b = director.addPoint(30, 40);
		ScriptoriumPoint c = director.addPoint(20, 26);
		ScriptoriumPoint d = director.addPoint(24, 20);
		pointsLine(Arrays.asList(a, b, c), Arrays.asList(a, b));
		pointsLine(Arrays.asList(a, b, d), Arrays.asList(a, b));
		director.undo();
		File file = new File(folder.getRoot(), "stage.xml");

		// Save as first asks which stage to save; the file chooser comes second.
		answering(() -> clickMenu("Save as"), option("current stage"), chooseFile(file));

		List<?> edits = director.getUndoManager().getEdits();
		assertEquals(edits.get(edits.size() - 1), director.getUndoManager().editToBeUndone());
		assertEquals(1, count(read(file), "<straight_line"));
	}

	/**
	 * A plain press on a point selects it alone, a ctrl-click adds to the selection, and a press
	 * on empty space clears it; undo then removes b, the point added last.
	 */
	@Test
	public void n2CreatesAndSelectsPointsWithTheMouse() throws Exception {
		ScriptoriumPoint a = director.addPoint(100, 100);
		ScriptoriumPoint b = director.addPoint(200, 150);

		mouse(MouseEvent.MOUSE_PRESSED, 100, 100, 0);
		assertEquals(Arrays.asList(a), director.getSelectedPoints());
		mouse(MouseEvent.MOUSE_CLICKED, 200, 150, InputEvent.CTRL_DOWN_MASK);
		assertEquals(Arrays.asList(a, b), director.getSelectedPoints());
		mouse(MouseEvent.MOUSE_PRESSED, 300, 300, 0);
		assertTrue(director.getSelectedPoints().isEmpty());

		director.undo();
		assertEquals(-1, director.getPointsModel().indexOf(b));
	}

	/**
	 * Orthogonal projection of c onto the line through a and b: with a at (10,20), direction (1,1)
	 * and c - a = (10,6), the foot is a + 8·(1,1) = (18,28), while getPoint2D(true) still gives
	 * the original (20,26).
	 */
	@Test
	public void n3StraightLineThroughPointsFromTheMenu() throws Exception {
		ScriptoriumPoint a = director.addPoint(10, 20);
		ScriptoriumPoint b = director.addPoint(30, 40);
		ScriptoriumPoint c = director.addPoint(20, 26);
		select(a, b, c);

		// The menu first asks which points are fixed; the line dialog that follows is worked by
		// clicking its buttons by label.
		answering(() -> clickMenu("Straight line"), option("some fixed points"));
		JDialog dialog = waitFor(JDialog.class, JDialog::isShowing);
		click(dialog, a.toString());
		click(dialog, b.toString());
		click(dialog, "orthogonal");
		click(dialog, "ok");

		assertOnLine(c, a, b);
		assertEquals(new Point2D.Double(18, 28), p(c).getPoint2D());
		assertEquals(new Point2D.Double(20, 26), p(c).getPoint2D(true));
	}

	/**
	 * A line through fixed along direction (1,0), with a vertical projection, changes only y:
	 * (40,30) goes to (40,10).
	 */
	@Test
	public void n3StraightLineByDirection() throws Exception {
		ScriptoriumPoint fixed = director.addPoint(10, 10);
		ScriptoriumPoint moving = director.addPoint(40, 30);

		frame.addDirectionLine(ActionsHelper.buildPointsAction(Arrays.asList(moving)), fixed,
				new FixedLineDirection(1, 0), DraftProjection.getValue(DraftProjection.VERTICAL));

		assertEquals(new Point2D.Double(40, 10), p(moving).getPoint2D());
	}

	/**
	 * The axis of a (10,10) and b (30,10) is x = 20; projecting mobile (25,40) orthogonally onto
	 * it gives (20,40).
	 */
	@Test
	public void n4AxisOfTwoPoints() throws Exception {
		ScriptoriumPoint a = director.addPoint(10, 10);
		ScriptoriumPoint b = director.addPoint(30, 10);
		ScriptoriumPoint mobile = director.addPoint(25, 40);
		select(a, b, mobile);

		// The two options answer the menu's questions in turn: which point moves, then which
		// projection.
		answering(() -> clickMenu("Axis"), option(mobile.toString()), option("orthogonal"));

		assertEquals(20, p(mobile).getX(), EPS);
		assertEquals(40, p(mobile).getY(), EPS);
	}

	/**
	 * moving starts 5 from fixed, along (3,4)/5, and must end 10 away, the distance from first to
	 * second: (10,10) + 10·(3/5, 4/5) = (16,18).
	 */
	@Test
	public void n5EqualDistance() throws Exception {
		ScriptoriumPoint fixed = director.addPoint(10, 10);
		ScriptoriumPoint moving = director.addPoint(13, 14);
		ScriptoriumPoint first = director.addPoint(50, 50);
		ScriptoriumPoint second = director.addPoint(50, 60);

		// The action takes point references, built here in one call from the four points.
		List<PointReference> refs = ShapeAdapter.getReferences(Arrays.asList(fixed, moving, first, second));
		frame.addEqualToAction(refs.get(0), refs.get(1), refs.get(2), refs.get(3));

		assertEquals(16, p(moving).getX(), EPS);
		assertEquals(18, p(moving).getY(), EPS);
	}

	/**
	 * Vertices at x 10 and 90 give centre (50,50) and half-axis 40, and passingBy at (50,70) gives
	 * the other half-axis, 20; every point, the snapped one included, must then satisfy
	 * ((x-50)/40)² + ((y-50)/20)² = 1.
	 */
	@Test
	public void n6n7EllipseThroughItsPointsAndASnappedPointFromTheMenu() throws Exception {
		ScriptoriumPoint v1 = director.addPoint(10, 50);
		ScriptoriumPoint v2 = director.addPoint(90, 50);
		ScriptoriumPoint passingBy = director.addPoint(50, 70);
		ScriptoriumPoint snapped = director.addPoint(60, 80);

		select(v1, v2);
		answering(() -> clickMenu("Ellipse"));
		// The ellipse dialog asks for the point the curve passes through; the snap dialog asks for
		// the curve, picked by the id of the action just added.
		okInDialog(passingBy.toString());
		select(snapped);
		answering(() -> clickMenu("Snap to a curve"));
		okInDialog(lastAction().getId() + " ellipse:");

		for (ScriptoriumPoint held : Arrays.asList(v1, v2, passingBy, snapped)) {
			ScriptoriumPoint p = p(held);
			double x = (p.getX() - 50) / 40;
			double y = (p.getY() - 50) / 20;
			assertEquals(p.toString(), 1, x * x + y * y, 1e-6);
		}
		assertNotNull(director.getComputedShapes().iterator().next());
	}

	/**
	 * Each conic gets a snapped point whose position is checked against the conic's equation, and
	 * both computed shapes must be present.
	 */
	@Test
	public void n6HyperbolaAndParabolaAreComputed() throws Exception {
		ScriptoriumPoint center = director.addPoint(100, 100);
		ScriptoriumPoint v1 = director.addPoint(80, 100);
		ScriptoriumPoint v2 = director.addPoint(120, 100);
		ScriptoriumPoint passingBy = director.addPoint(140, 130);
		ScriptoriumPoint snapped = director.addPoint(160, 140);
		frame.addHyperbolaAction(1, false, v1, v2, center, passingBy, new ArrayList<>(), passingBy, snapped);
		frame.addSnapAction(Arrays.asList(snapped), lastAction());
		// x²/a² - y²/b² = 1 with a = 20 through (40, 30): b² = 900 / 3
		double x = (p(snapped).getX() - 100) / 20;
		double y = p(snapped).getY() - 100;
		assertEquals(1, x * x - y * y / 300, 0.05);

		ScriptoriumPoint vertex = director.addPoint(300, 300);
		ScriptoriumPoint through = director.addPoint(320, 340);
		ScriptoriumPoint onParabola = director.addPoint(330, 380);
		frame.addParabolaAction(vertex, through, new FixedLineDirection(0, 1), new FixedLineDirection(1, 0),
				vertex, through);
		frame.addSnapAction(Arrays.asList(onParabola), lastAction());
		// y - 300 = (x - 300)² / 10 through (20, 40)
		double px = p(onParabola).getX() - 300;
		assertEquals(px * px / 10, p(onParabola).getY() - 300, 1e-6);
		int shapes = 0;
		for (Object shape : director.getComputedShapes()) {
			assertNotNull(shape);
			shapes++;
		}
		assertEquals(2, shapes);
	}

	/**
	 * The ellipse's tangent at vertex v1 (10,50) is the vertical line x = 10, so moving (30,70)
	 * goes to (10,70).
	 */
	@Test
	public void n8TangentToAnEllipse() throws Exception {
		ScriptoriumPoint center = director.addPoint(50, 50);
		ScriptoriumPoint v1 = director.addPoint(10, 50);
		ScriptoriumPoint v2 = director.addPoint(90, 50);
		ScriptoriumPoint passingBy = director.addPoint(50, 70);
		ScriptoriumPoint moving = director.addPoint(30, 70);
		frame.addEclipseAction(v1, v2, center, passingBy, new ArrayList<>());

		frame.addTangentAction(v1, Arrays.asList(v1, moving), lastAction(), v1, moving);

		assertEquals(10, p(moving).getX(), 1e-6);
		assertEquals(70, p(moving).getY(), 1e-6);
	}

	/**
	 * f is moved onto the line through d parallel to d–e, the vertical x = 40, by a horizontal
	 * projection, so (20,30) becomes (40,30). Undo drops that action and brings x back to 20, and
	 * redo restores it. A double click on a stage in the history tree then goes back to that
	 * stage.
	 */
	@Test
	public void n9UndoRedoAndTheHistoryTree() throws Exception {
		ScriptoriumPoint a = director.addPoint(10, 20);
		ScriptoriumPoint b = director.addPoint(30, 40);
		ScriptoriumPoint c = director.addPoint(20, 26);
		pointsLine(Arrays.asList(a, b, c), Arrays.asList(a, b));
		ScriptoriumPoint d = director.addPoint(40, 10);
		ScriptoriumPoint e = director.addPoint(40, 50);
		ScriptoriumPoint f = director.addPoint(20, 30);
		frame.addDirectionLine(ActionsHelper.buildPointsAction(Arrays.asList(f)), d,
				new ParallelLineDirection(reference(d), reference(e)),
				DraftProjection.getValue(DraftProjection.HORIZONTAL));
		assertEquals(40, p(f).getX(), EPS);

		answering(() -> clickMenu("Undo"));
		assertEquals(1, drawing().getComputeActions().size());
		assertEquals(20, p(f).getX(), EPS);
		assertOnLine(c, a, b);

		answering(() -> clickMenu("Redo"));
		assertEquals(2, drawing().getComputeActions().size());
		assertEquals(40, p(f).getX(), EPS);

		JTree tree = waitFor(JTree.class, t -> t.isShowing());
		int rows = tree.getRowCount();
		// rows run from the newest stage down to the original one: this is the stage with the
		// first three points alone
		tree.setSelectionRow(rows - 1 - 3);
		// Click count 2 at (1,1) in the tree; after this double click on the selected row, the
		// drawing must have no actions and c must be back at (20,26).
		tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false));
		assertEquals(0, drawing().getComputeActions().size());
		assertEquals(new Point2D.Double(20, 26), p(c).getPoint2D());
	}

	/**
	 * c is drawn at (200,260) originally and computed at (205,255), its foot on the line through a
	 * and b: c - a = (100,110), t = 105 along (1,1). Before the toggle only the original position
	 * is painted; after it, only the computed one.
	 */
	@Test
	public void n10TogglesOriginalAndComputedPositions() throws Exception {
		ScriptoriumPoint a = director.addPoint(100, 150);
		ScriptoriumPoint b = director.addPoint(300, 350);
		ScriptoriumPoint c = director.addPoint(200, 260);
		pointsLine(Arrays.asList(a, b, c), Arrays.asList(a, b));
		director.unselectAll();

		Point2D original = p(c).getPoint2D(true);
		Point2D computed = p(c).getPoint2D();
		assertTrue(drawnAt(original) && !drawnAt(computed));
		answering(() -> clickMenu("Original / computed positions"));
		assertTrue(drawnAt(computed) && !drawnAt(original));
	}

	/**
	 * Saving the styleset clears its changed flag, loading it makes the director's styleset refer
	 * to that file, and Edit styles opens a frame titled Styles.
	 */
	@Test
	public void n11SavesAndLoadsTheStyleset() throws Exception {
		File styleset = new File(folder.getRoot(), "styles.xml");

		answering(() -> clickMenu("Save styleset"), chooseFile(styleset));
		assertTrue(styleset.isFile());
		assertFalse(director.isStylesetChanged());

		answering(() -> clickMenu("Load styleset"), chooseFile(styleset));
		// Canonical files are compared, so two spellings of the same path still match.
		assertEquals(styleset.getCanonicalFile(), director.getStyleset().getFile().getCanonicalFile());

		answering(() -> clickMenu("Edit styles"));
		assertNotNull(waitFor(Frame.class, f -> f.isShowing() && f.getTitle().equals("Styles")));
	}

	/*
	 * Error paths
	 */

	@Test
	public void tooFewPointsAreRefused() throws Exception {
		// Only two points are selected while the axis needs three, so the menu shows a message and
		// adds no action.
		select(director.addPoint(10, 10), director.addPoint(30, 10));

		String message = answering(() -> clickMenu("Axis"), dismiss());

		assertEquals("at least 3 points have to be selected", message);
		assertTrue(drawing().getComputeActions().isEmpty());
	}

	@Test
	public void anImpossibleActionIsReportedAndTheOthersStillRun() throws Exception {
		ScriptoriumPoint fixed = director.addPoint(10, 10);
		ScriptoriumPoint first = director.addPoint(50, 50);
		ScriptoriumPoint second = director.addPoint(50, 60);
		ScriptoriumPoint a = director.addPoint(10, 100);
		ScriptoriumPoint b = director.addPoint(30, 120);
		ScriptoriumPoint c = director.addPoint(20, 120);
		List<PointReference> refs = ShapeAdapter.getReferences(Arrays.asList(fixed, first, second));

		// The equal-to action gets the same reference as both its first and second point. Two
		// dialogs are dismissed, and the message returned is the last one's, which must hold both
		// phrases below. The line added afterwards is still computed.
		String message = answering(() -> {
			frame.addEqualToAction(refs.get(0), refs.get(0), refs.get(1), refs.get(2));
			pointsLine(Arrays.asList(a, b, c), Arrays.asList(a, b));
		}, dismiss(), dismiss());

		assertTrue(message, message.contains("impossible action"));
		assertTrue(message, message.contains("moving point is equal to fixed point"));
		assertOnLine(c, a, b);
	}

	/*
	 * Helpers
	 */

	private Drawing drawing() {
		return director.getDrawing();
	}

	/**
	 * Looks a point up by id among the director's current points, so points created earlier are
	 * found again after a reload or an undo.
	 */
	private ScriptoriumPoint point(int id) {
		return ShapeAdapter.getReferredItem(id, director.getPoints());
	}

	/**
	 * The point as the director holds it now, with the position that the actions computed.
	 */
	private ScriptoriumPoint p(ScriptoriumPoint point) {
		return point(point.getId());
	}

	/**
	 * The newest compute action; the list must not be empty.
	 */
	private ComputeAction lastAction() {
		List<ComputeAction> actions = drawing().getComputeActions();
		return actions.get(actions.size() - 1);
	}

	private static PointReference reference(ScriptoriumPoint point) {
		return ShapeAdapter.getReferences(Arrays.asList(point)).get(0);
	}

	/**
	 * One line through all the given points, with the fixed ones staying put, projected
	 * orthogonally; the others are moved onto it, as c is in the tests.
	 */
	private void pointsLine(List<ScriptoriumPoint> points, List<ScriptoriumPoint> fixed) {
		Map<ScriptoriumPoint, ComputeAction> pointsAction = ActionsHelper.buildPointsAction(points);
		frame.addPointsLine(pointsAction, fixed, DraftProjection.getValue(DraftProjection.ORTHOGONAL));
	}

	/**
	 * A plain press on the first point replaces the selection, then each point, the first
	 * included, is ctrl-clicked at its position.
	 */
	private void select(ScriptoriumPoint... points) throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED, points[0].getX(), points[0].getY(), 0);
		for (ScriptoriumPoint point : points) {
			mouse(MouseEvent.MOUSE_CLICKED, point.getX(), point.getY(), InputEvent.CTRL_DOWN_MASK);
		}
	}

	private void assertOnLine(ScriptoriumPoint point, ScriptoriumPoint first, ScriptoriumPoint second) {
		ScriptoriumPoint p = p(point);
		ScriptoriumPoint a = p(first);
		ScriptoriumPoint b = p(second);
		// Cross product of b - a and p - a, zero when p is on the line; for a (10,20), b (30,40)
		// and p (18,28) it is 20·8 - 20·8 = 0.
		double cross = (b.getX() - a.getX()) * (p.getY() - a.getY())
				- (b.getY() - a.getY()) * (p.getX() - a.getX());
		assertEquals(p + " on the line", 0, cross, 1e-6);
	}

	private void mouse(int id, double x, double y, int modifiers) throws Exception {
		DrawingArea area = drawingArea();
		// Drawing coordinates go through the area's transform to screen pixels and are rounded to
		// whole pixels.
		Point2D screen = area.getCartesianGraphics().getTransformPoint2D(x, y);
		// dispatchEvent delivers the event at once on this event thread, so the selection is
		// already updated when mouse returns.
		area.dispatchEvent(new MouseEvent(area, id, 0, modifiers, (int) Math.round(screen.getX()),
				(int) Math.round(screen.getY()), 1, false, MouseEvent.BUTTON1));
	}

	private DrawingArea drawingArea() {
		return find(frame, DrawingArea.class, area -> true);
	}

	/**
	 * Whether the point's colour is painted at the drawing position.
	 */
	private boolean drawnAt(Point2D position) throws Exception {
		DrawingArea area = drawingArea();
		// Paints the whole area into an off-screen image and reads the pixel at the position's
		// screen point; a black pixel there, with the alpha bits masked off, counts as drawn.
		BufferedImage image = new BufferedImage(area.getWidth(), area.getHeight(), BufferedImage.TYPE_INT_RGB);
		area.paint(image.getGraphics());
		Point2D screen = area.getCartesianGraphics().getTransformPoint2D(position.getX(), position.getY());
		return (image.getRGB((int) Math.round(screen.getX()), (int) Math.round(screen.getY())) & 0xffffff) == 0;
	}

	private static void clickMenu(String label) {
		// Items are found through each JMenu's popup items by exact text; doClick runs the item's
		// action on this thread before it returns.
		JMenuItem item = find(frame.getJMenuBar(), JMenuItem.class, i -> label.equals(i.getText()));
		item.doClick();
	}

	/**
	 * Chooses, in the dialog that shows, the button whose text holds the choice, then ok.
	 */
	private static void okInDialog(String choice) throws Exception {
		JDialog dialog = waitFor(JDialog.class, JDialog::isShowing);
		// The choice is matched with contains, so a prefix such as an action id with its label
		// picks the button.
		find(dialog, AbstractButton.class, b -> b.getText() != null && b.getText().contains(choice)).doClick();
		click(dialog, "ok");
	}

	/**
	 * Exact text match; if no button has that text, find returns null and the call fails with a
	 * NullPointerException.
	 */
	private static void click(Container container, String label) {
		find(container, AbstractButton.class, b -> label.equals(b.getText()))
				.doClick();
	}

	/**
	 * Depth-first over the component tree, returning the first match, or null when there is none.
	 * A JMenu's items sit in its popup rather than among its components, so getMenuComponents is
	 * used for it.
	 */
	private static <T extends Component> T find(Container container, Class<T> type, Predicate<T> condition) {
		Component[] children = container instanceof JMenu ? ((JMenu) container).getMenuComponents()
				: container.getComponents();
		for (Component component : children) {
			if (type.isInstance(component) && condition.test(type.cast(component))) {
				return type.cast(component);
			}
			if (component instanceof Container) {
				T found = find((Container) component, type, condition);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Polls every showing window, first the window itself and then its components, up to 200 times
	 * at 50 ms intervals, about ten seconds, before failing.
	 */
	private static <T extends Component> T waitFor(Class<T> type, Predicate<T> condition) throws Exception {
		for (int tries = 0; tries < 200; tries++) {
			for (Window window : Window.getWindows()) {
				if (window.isShowing()) {
					if (type.isInstance(window) && condition.test(type.cast(window))) {
						return type.cast(window);
					}
					T found = find(window, type, condition);
					if (found != null) {
						return found;
					}
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " showed");
	}

	/**
	 * A Runnable that may throw checked exceptions, so steps can call helpers declared with throws
	 * Exception.
	 */
	private interface Step {
		void run() throws Exception;
	}

	/**
	 * Runs the step, on the event thread as the menus do, while another thread answers in turn
	 * each dialog that it opens. A dialog left without an answer is closed and fails the test.
	 * Returns the message of the last dialog answered.
	 */
	@SafeVarargs
	private static String answering(Step step, Consumer<JDialog>... answers) throws Exception {
		// One-element arrays carry what the answerer thread reports back, since the lambda can
		// only capture effectively final locals.
		String[] message = new String[1];
		Throwable[] failure = new Throwable[1];
		boolean[] done = new boolean[1];
		Thread answerer = new Thread(() -> {
			try {
				for (Consumer<JDialog> answer : answers) {
					// Only modal dialogs are answered: while one shows, the step is blocked inside
					// it, and the dialog's own event loop keeps the event thread serving the
					// invokeAndWait below.
					JDialog dialog = waitFor(JDialog.class, d -> d.isShowing() && d.isModal());
					JOptionPane pane = find(dialog, JOptionPane.class, p -> true);
					// Read before answering, so the message returned is that of the last dialog
					// answered, or null if it held no option pane.
					message[0] = pane == null ? null : String.valueOf(pane.getMessage());
					SwingUtilities.invokeAndWait(() -> answer.accept(dialog));
					// Waits for the dialog to close so the next answer does not pick it up again.
					while (dialog.isShowing()) {
						Thread.sleep(20);
					}
				}
				// After the last answer, any modal dialog still showing is recorded as a failure
				// and disposed, which lets the blocked step return.
				while (!done[0]) {
					for (Window window : Window.getWindows()) {
						if (window instanceof JDialog && window.isShowing() && ((JDialog) window).isModal()) {
							JOptionPane pane = find((JDialog) window, JOptionPane.class, p -> true);
							failure[0] = new AssertionError("unanswered: " + (pane == null ? window : pane.getMessage()));
							SwingUtilities.invokeLater(window::dispose);
						}
					}
					Thread.sleep(50);
				}
			} catch (Throwable exc) {
				failure[0] = exc;
			}
		});
		answerer.start();
		try {
			step.run();
		} finally {
			// Set in finally so the answerer stops watching even when the step throws.
			done[0] = true;
		}
		// An answerer waiting for a dialog that never opens is ended by waitFor's limit of about
		// ten seconds, and its AssertionError is reported below.
		answerer.join(30000);
		if (failure[0] != null) {
			throw new AssertionError(failure[0]);
		}
		return message[0];
	}

	/**
	 * approveSelection ends the chooser's dialog with the file as the chosen one.
	 */
	private static Consumer<JDialog> chooseFile(File file) {
		return dialog -> {
			JFileChooser chooser = find(dialog, JFileChooser.class, c -> true);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		};
	}

	/**
	 * Options are matched by their toString; setting the pane's value ends its dialog. Fails when
	 * the pane shows no options or none of them matches.
	 */
	private static Consumer<JDialog> option(String label) {
		return dialog -> {
			JOptionPane pane = find(dialog, JOptionPane.class, p -> true);
			if (pane.getOptions() == null) {
				throw new AssertionError("no options in " + pane.getMessage());
			}
			for (Object option : pane.getOptions()) {
				if (option.toString().equals(label)) {
					pane.setValue(option);
					return;
				}
			}
			throw new AssertionError("no option " + label);
		};
	}

	/**
	 * Answers a message or confirmation with OK.
	 */
	private static Consumer<JDialog> dismiss() {
		return dialog -> find(dialog, JOptionPane.class, p -> true).setValue(JOptionPane.OK_OPTION);
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * split takes part as a regular expression, and the limit -1 keeps trailing empty strings so
	 * an occurrence at the very end still counts: "a<x" split on "<x" gives two pieces, so one
	 * occurrence.
	 */
	private static int count(String text, String part) {
		return text.split(part, -1).length - 1;
	}
}
