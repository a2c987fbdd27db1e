/*
 * Drives the Diagrams app as a user would. @Before runs main and keeps the showing
 * DiagramsDrawingFrame, and @After disposes it on the event thread. File menu items are clicked by
 * index through invokeLater, since they open modal dialogs. waitFor then polls the showing
 * JDialogs for a JFileChooser or JOptionPane, which the test answers on the event thread. Results
 * are read from the frame title, the edition, the director's change flags and the files written in
 * a temporary folder.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.CircleByCenter;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Line;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DefaultDrawingDirector;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DiagramsDrawingFrame;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Diagrams started from its main, and the jobs of its File menu on the frame it opens.
 */
public class DiagramsTest {

	/**
	 * Namespace of the .dia export, matched by getElementsByTagNameNS; parse enables namespace
	 * awareness so these lookups work.
	 */
	private static final String DIA = "http://www.lysator.liu.se/~alla/dia/";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private DiagramsDrawingFrame frame;

	@Before
	public void startDiagrams() throws Exception {
		Diagrams.main(new String[0]);
		// Frames disposed by earlier tests are no longer showing, so only this run's frame is
		// taken.
		for (Frame each : Frame.getFrames()) {
			if (each instanceof DiagramsDrawingFrame && each.isShowing()) {
				frame = (DiagramsDrawingFrame) each;
			}
		}
	}

	@After
	public void closeDiagrams() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	@Test
	public void startsWithANewDiagram() throws Exception {
		assertTrue(frame.isShowing());
		// Painting into an offscreen image runs the frame's paint code without needing a screen
		// grab; only the absence of an exception is checked.
		BufferedImage image = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> frame.paint(image.getGraphics()));
		assertEquals("New diagram (New styleset)", frame.getTitle());
		JMenu fileMenu = frame.getJMenuBar().getMenu(0);
		assertEquals("File", fileMenu.getText());
		// Index 1 opens and index 2 saves and exports, the two indexes clickFileItem is given
		// below.
		assertEquals("Save and export", fileMenu.getItem(2).getText());
		Edition edition = frame.getEdition();
		assertNull(edition.getFile());
		assertEquals(1, edition.getContent().getDrawings().size());
	}

	@Test
	public void opensTheFirstDrawingOfAnEdition() throws Exception {
		File file = new File(folder.getRoot(), "diagram.xml");
		Files.copy(Paths.get(getClass().getResource("diagram.xml").toURI()), file.toPath());
		// The title changes to the file name once loading is done, so waitForTitle serves as the
		// completion signal.
		clickFileItem(1);
		choose(file);
		waitForTitle("diagram.xml (New styleset)");

		Drawing drawing = frame.getEdition().getContent().getDrawings().get(0);
		List<ScriptoriumPoint> points = drawing.getPoints();
		assertEquals(2, points.size());
		assertEquals("B", points.get(1).getLabel());
		assertEquals(2, drawing.getShapes().size());
		assertFalse(frame.getDrawingDirector().isEditionChanged());
	}

	@Test
	public void savesTheDrawingWithItsSvgAndDiaExports() throws Exception {
		DefaultDrawingDirector director = frame.getDrawingDirector();
		// Director calls run on the event thread: a line from centre to end, and a circle by its
		// centre through end.
		SwingUtilities.invokeAndWait(() -> {
			ScriptoriumPoint centre = director.addPoint(100, 100);
			ScriptoriumPoint end = director.addPoint(300, 200);
			end.setLabel("B");
			ScriptoriumShape line = director.addShape(new Line());
			director.addPointToShape(centre, line);
			director.addPointToShape(end, line);
			ScriptoriumShape circle = director.addShape(new CircleByCenter());
			director.addPointToShape(centre, circle);
			director.addPointToShape(end, circle);
		});
		File file = new File(folder.getRoot(), "diagram.xml");
		clickFileItem(2);
		choose(file);
		waitForTitle("diagram.xml (New styleset)");

		assertEquals(2, parse(file).getElementsByTagName("shape").getLength());
		String svg = new String(Files.readAllBytes(Paths.get(file.getPath() + ".svg")), "UTF-8");
		// The drawing's y axis points up: (100, 100) and (300, 200) are drawn at (110, 110) and
		// (310, 10) of the area with its margin of 10.
		assertTrue(svg.contains("<path d=\"M110 110 L310 10\""));
		assertTrue(svg.contains("<circle cx=\"110\" cy=\"110\""));
		assertTrue(svg.contains("<circle cx=\"310\" cy=\"10\""));
		assertTrue(svg.contains(">B</text"));
		NodeList objects = parse(new File(file.getPath() + ".dia")).getElementsByTagNameNS(DIA, "object");
		// Three Dia objects: the polyline for the line, an ellipse for the circle, and a text
		// object for label B, written between # marks.
		assertEquals(3, objects.getLength());
		Element polyline = (Element) objects.item(0);
		assertEquals("Standard - PolyLine", polyline.getAttribute("type"));
		NodeList corners = polyline.getElementsByTagNameNS(DIA, "point");
		// The .dia corners are the drawing's coordinates divided by 20 with y negated: (100, 100)
		// becomes 5,-5 and (300, 200) becomes 15,-10.
		assertEquals("5,-5", ((Element) corners.item(0)).getAttribute("val"));
		assertEquals("15,-10", ((Element) corners.item(1)).getAttribute("val"));
		assertEquals("Standard - Ellipse", ((Element) objects.item(1)).getAttribute("type"));
		assertEquals("#B#", objects.item(2).getTextContent().trim());
		// A completed save clears the changed flag.
		assertFalse(director.isEditionChanged());
	}

	@Test
	public void closingAsksToSaveTheChangedStylesetAndDrawing() throws Exception {
		DefaultDrawingDirector director = frame.getDrawingDirector();
		SwingUtilities.invokeAndWait(() -> {
			director.addPoint(100, 100);
			director.setStylesetChanged(true);
		});
		// Closing asks first about the styleset and then about the drawing; answering Cancel to
		// the second must keep the frame open.
		close();
		assertTrue(answer(JOptionPane.NO_OPTION).startsWith("The styleset has changed"));
		assertTrue(answer(JOptionPane.CANCEL_OPTION).startsWith("The drawing has changed"));
		// An empty invokeAndWait lets the queued close handling finish before isDisplayable is
		// read.
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(frame.isDisplayable());

		// Yes, then the file chooser cancelled: nothing is saved, and the diagram stays open.
		close();
		answer(JOptionPane.NO_OPTION);
		answer(JOptionPane.YES_OPTION);
		JFileChooser chooser = waitFor(JFileChooser.class);
		SwingUtilities.invokeAndWait(chooser::cancelSelection);
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(frame.isDisplayable());

		// No to both questions discards the changes and disposes the frame, and the empty folder
		// shows nothing was written.
		close();
		answer(JOptionPane.NO_OPTION);
		answer(JOptionPane.NO_OPTION);
		SwingUtilities.invokeAndWait(() -> { });
		assertFalse(frame.isDisplayable());
		assertEquals(0, folder.getRoot().list().length);
	}

	private void clickFileItem(int index) {
		JMenu fileMenu = frame.getJMenuBar().getMenu(0);
		// invokeLater rather than invokeAndWait: the click opens a modal chooser and does not
		// return until it closes, so waiting on it would leave no thread to answer the chooser.
		SwingUtilities.invokeLater(() -> fileMenu.getItem(index).doClick());
	}

	private void close() {
		// Also queued with invokeLater, since the close handler opens modal confirm dialogs.
		SwingUtilities.invokeLater(
				() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
	}

	private static void choose(File file) throws Exception {
		JFileChooser chooser = waitFor(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			// approveSelection closes the chooser with the approve result, so the code that opened
			// it goes on with the chosen file.
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/**
	 * Gives the option to the question shown and returns the question.
	 */
	private static String answer(int option) throws Exception {
		JOptionPane pane = waitFor(JOptionPane.class);
		// The message is read before answering, because setting the value ends the dialog the pane
		// sits in.
		String message = pane.getMessage().toString();
		SwingUtilities.invokeAndWait(() -> pane.setValue(option));
		return message;
	}

	private void waitForTitle(String title) throws Exception {
		// Up to 200 tries every 50 ms, about 10 s; the closing assertEquals reports the title
		// actually shown.
		for (int tries = 0; tries < 200 && !title.equals(frame.getTitle()); tries++) {
			Thread.sleep(50);
		}
		assertEquals(title, frame.getTitle());
	}

	private static Document parse(File file) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(file);
	}

	private static <T extends Component> T waitFor(Class<T> type) throws InterruptedException {
		// Up to 200 rounds every 50 ms; the first matching component in any showing JDialog is
		// returned.
		for (int tries = 0; tries < 200; tries++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					T component = find((JDialog) window, type);
					if (component != null) {
						return component;
					}
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	/**
	 * Depth-first in component order, returning the first instance found, or null when the tree
	 * holds none.
	 */
	private static <T extends Component> T find(Container container, Class<T> type) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				return type.cast(component);
			}
			if (component instanceof Container) {
				T found = find((Container) component, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
