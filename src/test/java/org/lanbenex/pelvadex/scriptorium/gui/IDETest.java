/*
 * Drives the IDE through its own menu items. @BeforeClass starts it once, and the static ide is
 * shared by every test, so an edition left open or a text left locked carries into the next test.
 * NAME_ASCENDING runs them as e01 to e13. onEdt runs a Callable on the event thread and rethrows
 * its exception, and waitFor polls a condition there for up to 10 s. clickAndChoose clicks through
 * invokeLater because the item opens a modal chooser, and choose or answerMessage then find the
 * showing dialog and answer it. Working files live in a per-test TemporaryFolder.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Witness;

/**
 * The editor's File, Edit and Language jobs through the editor as IDE.main starts it, by its own
 * menu items; file choosers and message dialogs are answered as a user would.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class IDETest {

    /**
     * Ends with a newline, which paneText keeps, so comparisons include it.
     */
    private static final String TEXT = "Euclides ab Maurolico editus ab alio\n";

    static IDE ide;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startEditor() throws Exception {
	// The classes folder is the parent of the scriptorium.defaults resource, passed with a
	// trailing "/"; this needs the resource as a plain file.
	File classes = new File(IDE.class.getClassLoader().getResource("scriptorium.defaults").toURI()).getParentFile();
	String[] arguments = { "path=" + classes.getPath() + "/" };
	// main runs on the event thread; the showing IDE frame is looked for only after it returns.
	onEdt(() -> {
	    IDE.main(arguments);
	    return null;
	});
	for (Frame frame : Frame.getFrames())
	    if (frame instanceof IDE && frame.isShowing())
		ide = (IDE) frame;
	assertNotNull(ide);
    }

    @Test
    public void e01StartShowsMenusAndGreeting() throws Exception {
	JMenuBar bar = ide.getJMenuBar();
	assertEquals(6, bar.getMenuCount());
	assertEquals("File", bar.getMenu(0).getText());
	assertTrue(item("New").isEnabled());
	assertFalse(item("Save").isEnabled());
	JEditorPane greeting = find(ide.getContentPane(), JEditorPane.class);
	waitFor(() -> {
	    // The page loads on a thread of its own, so the text is read under the document's lock.
	    StringBuilder text = new StringBuilder();
	    ((AbstractDocument) greeting.getDocument()).render(() -> text.append(greeting.getText()));
	    return text.toString().contains("critical editions");
	});
    }

    @Test
    public void e02NewEditionTakesItsWitnessesFromThePreferences() throws Exception {
	click("New");
	List<String> ids = new ArrayList<>();
	for (Witness witness : ide.getEdition().getHeader().getConspectus().getWitnesses())
	    ids.add(witness.getId());
	assertEquals(List.of("A", "B"), ids);
	assertTrue(item("Import text...").isEnabled());
    }

    @Test
    public void e03OpenReadsAValidEditionAndRefusesAnInvalidOne() throws Exception {
	File file = savedEdition(TEXT);
	// Closing first lets Open run with no edition loaded.
	click("Close");
	clickAndChoose("Open...", file);
	waitFor(() -> ide.getEdition() != null);
	assertEquals(TEXT, paneText());
	File invalid = folder.newFile("invalid.xml");
	// An edition with an element the editor does not know, which Open must refuse with an error
	// dialog and no edition left open.
	Files.writeString(invalid.toPath(), "<edition><unknown/></edition>");
	clickAndChoose("Open...", invalid);
	assertEquals("An error occurred: unknown component: unknown", answerMessage());
	assertNull(ide.getEdition());
    }

    @Test
    public void e04SaveWritesTheFileAndKeepsABackup() throws Exception {
	File file = savedEdition(TEXT);
	assertTrue(read(file).contains("Euclides ab Maurolico"));
	click("Save");
	// The second save over an existing file leaves a copy with "~" appended to its name.
	assertTrue(new File(file.getPath() + "~").exists());
	assertEquals(file, ide.getEdition().getFile());
    }

    @Test
    public void e05ImportLoadsThePlainText() throws Exception {
	click("New");
	importText(TEXT);
	assertEquals(TEXT, paneText());
	assertFalse(ide.getEdition().isTextNull());
	assertFalse(item("Import text...").isEnabled());
    }

    @Test
    public void e06LockAndUnlockSwitchEditingAndMarkup() throws Exception {
	click("New");
	importText(TEXT);
	assertTrue(item("Metadata...").isEnabled());
	click("Unlock text");
	assertTrue(ide.getTextPanel().getScriptoriumTextPane().isEditable());
	assertTrue(item("Cut").isEnabled());
	assertFalse(item("Metadata...").isEnabled());
	click("Lock text");
	assertFalse(ide.getTextPanel().getScriptoriumTextPane().isEditable());
	assertFalse(item("Cut").isEnabled());
    }

    @Test
    public void e07ExportsThroughTheThreeStyleSheetsWithTheBaseReadingOfAVariant() throws Exception {
	File file = folder.newFile("variant.xml");
	// A variant with two readings; every export must carry the first, "Maurolico", and none may
	// carry "Maurolyco".
	Files.writeString(file.toPath(), "<edition><content><text content=\"Euclides ab \"/><variant><variantitem><reading>"
		+ "<content><text content=\"Maurolico\"/></content></reading></variantitem><variantitem><reading><content>"
		+ "<text content=\"Maurolyco\"/></content></reading></variantitem></variant><text content=\" editus\"/>"
		+ "</content></edition>");
	clickAndChoose("Open...", file);
	// An edition is still open from earlier tests, so the wait is for this file's edition, not for
	// any edition.
	waitFor(() -> ide.getEdition() != null && file.equals(ide.getEdition().getFile()));
	click("Export HTML");
	click("Export TXT");
	click("Export LaTeX");
	for (String suffix : new String[] { ".html", ".txt", ".tex" }) {
	    // These exports append the suffix to the full name, such as variant.xml.html.
	    String export = read(new File(file.getPath() + suffix));
	    assertTrue(export.contains("Euclides ab Maurolico editus") && !export.contains("Maurolyco"));
	}
	assertTrue(read(new File(file.getPath() + ".tex")).contains("\\begin{document}"));
    }

    @Test
    public void e08MauroTexExportsOneEditionAndABatch() throws Exception {
	click("New");
	importText(TEXT);
	ide.getEdition().getHeader().setIdentifier("BNCR, c. 1");
	ide.getEdition().getHeader().setDate(new Date());
	File file = save(folder.newFile("letter.xml"));
	// exportItem counts from the end of the File menu, index 0 being fourth from last.
	click(exportItem(0));
	// This export replaces ".xml" rather than appending, giving letter.tex.
	File tex = new File(file.getPath().replace(".xml", ".tex"));
	assertTrue(read(tex).contains("Euclides ab Maurolico"));
	click("Close");
	File batch = new File(folder.getRoot(), "batch.tex");
	// With no edition open, the same item asks for the editions to export, then for the output
	// file, then reports with a message.
	clickAndChoose(exportItem(0), file);
	choose(batch);
	answerMessage();
	assertTrue(read(batch).contains("Euclides ab Maurolico"));
	// each export numbers its letters from 1
	assertTrue(read(batch).contains("\\textbf{1}\\par") && !read(batch).contains("\\textbf{2}\\par"));
    }

    @Test
    public void e09OwlExportsOneEditionAndABatch() throws Exception {
	File file = savedEdition(TEXT);
	ide.getEdition().getHeader().setTitle("Maurolico & Clavius");
	click(exportItem(1));
	File owl = new File(file.getPath().replace(".xml", ".owl"));
	assertTrue(read(owl).contains("rdf:RDF"));
	// the title is escaped in the class id and comment, so the file stays well formed
	DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(owl);
	click("Close");
	File batch = new File(folder.getRoot(), "batch.owl");
	clickAndChoose(exportItem(1), file);
	choose(batch);
	answerMessage();
	assertTrue(read(batch).contains("rdf:RDF"));
    }

    @Test
    public void e10CloseDropsTheEditionAndItsView() throws Exception {
	click("New");
	click("Close");
	assertNull(ide.getEdition());
	assertEquals(0, ide.getContentPane().getComponentCount());
	assertFalse(item("Save").isEnabled());
    }

    @Test
    public void e11CutCopyPasteAndDeleteChangeTheEdition() throws Exception {
	click("New");
	importText(TEXT);
	click("Unlock text");
	select(0, 9);
	click("Cut");
	// Cutting 0 to 9 removes "Euclides ".
	assertEquals("ab Maurolico editus ab alio\n", paneText());
	select(0, 0);
	click("Paste");
	// After pasting it back, 9 to 12 is "ab ", which Delete removes, leaving 34 characters.
	select(9, 12);
	click("Delete");
	select(0, 9);
	click("Copy");
	// Position 34 is the end after the newline, so the copied "Euclides " is appended there.
	select(34, 34);
	click("Paste");
	assertEquals("Euclides Maurolico editus ab alio\nEuclides ", paneText());
	click("Lock text");
	// The text is locked before saving.
	assertTrue(read(save(folder.newFile("cut.xml"))).contains("Euclides Maurolico editus ab alio"));
    }

    @Test
    public void e12FindAndFindNextFollowTheOptions() throws Exception {
	click("New");
	// Offsets: AB at 0, ab at 3, abc at 6, ab at 10.
	importText("AB ab abc ab\n");
	click("Find...");
	FindFrame findFrame = (FindFrame) waitForWindow(w -> w instanceof FindFrame);
	// Case sensitive and whole word skip AB at 0 and abc at 6, so the first match is at 3, and
	// Find next goes on to 10.
	find(findFrame, "ab", "Forward", true, true, false);
	assertEquals(3, selectionStart());
	click("Find next");
	assertEquals(10, selectionStart());
	// Backward from 10, ignoring case and word edges, the first match is abc at 6, then 3.
	find(findFrame, "AB", "Backward", false, false, false);
	assertEquals(6, selectionStart());
	click("Find next");
	assertEquals(3, selectionStart());
	// Forward from 3 there is no case-exact whole-word AB, so the search wraps to 0.
	find(findFrame, "AB", "Forward", true, true, true);
	assertEquals(0, selectionStart());
	onEdt(() -> {
	    // Hidden so that later window searches, which look only at showing windows, cannot pick it
	    // up.
	    findFrame.setVisible(false);
	    return null;
	});
    }

    @Test
    public void e13LanguageMenuSwitchesTheInputMethod() throws Exception {
	click("New");
	importText(TEXT);
	click("Unlock text");
	select(0, 0);
	click("Greek");
	type("logos");
	click("Latin");
	type("et ");
	// Greek mode turned "logos" into "λογοσ", typed at offset 0, and Latin mode typed "et " after
	// it.
	assertEquals("λογοσet " + TEXT, paneText());
	click("Lock text");
	assertTrue(read(save(folder.newFile("greek.xml"))).contains("λογοσet Euclides"));
    }

    /** Types the keys into the focused text pane, each as pressed, typed and released. */
    private static void type(String keys) throws Exception {
	// Focus is requested and awaited before any key is sent.
	ScriptoriumTextPane pane = ide.getTextPanel().getScriptoriumTextPane();
	onEdt(() -> {
	    pane.requestFocus();
	    return null;
	});
	waitFor(pane::isFocusOwner);
	for (char key : keys.toCharArray())
	    onEdt(() -> {
		// A KEY_TYPED event must carry VK_UNDEFINED or its constructor throws; the pressed and
		// released events carry the character's extended key code. Each character goes in its own
		// event-thread call.
		for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_TYPED, KeyEvent.KEY_RELEASED })
		    pane.dispatchEvent(new KeyEvent(pane, id, System.currentTimeMillis(), 0,
			    id == KeyEvent.KEY_TYPED ? KeyEvent.VK_UNDEFINED : KeyEvent.getExtendedKeyCodeForChar(key), key));
		return null;
	    });
    }

    // helpers: the editor's own items, choosers and dialogs

    private File savedEdition(String text) throws Exception {
	click("New");
	importText(text);
	return save(folder.newFile("edition.xml"));
    }

    static File save(File file) throws Exception {
	// The file made by newFile is removed so file.exists() below turns true only after the save
	// writes it.
	file.delete();
	clickAndChoose("Save as...", file);
	waitFor(() -> file.exists() && file.equals(ide.getEdition().getFile()));
	return file;
    }

    private void importText(String text) throws Exception {
	// A new, uniquely named empty file, then filled with the text.
	File file = folder.newFile();
	Files.writeString(file.toPath(), text);
	clickAndChoose("Import text...", file);
	waitFor(() -> !ide.getEdition().isTextNull());
    }

    /** Sets the options of the find frame as a user would, then presses its Find button. */
    private static void find(FindFrame frame, String text, String direction, boolean caseSensitive, boolean wholeWord,
	    boolean wrap) throws Exception {
	onEdt(() -> {
	    find(frame.getContentPane(), JTextField.class).setText(text);
	    button(frame, direction).setSelected(true);
	    button(frame, "Case sensitive").setSelected(caseSensitive);
	    button(frame, "Whole word").setSelected(wholeWord);
	    button(frame, "Wrap search").setSelected(wrap);
	    button(frame, "Find").doClick();
	    return null;
	});
    }

    public static String read(File file) throws Exception {
	return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    static String paneText() throws Exception {
	return onEdt(() -> ide.getTextPanel().getScriptoriumTextPane().getText());
    }

    private static int selectionStart() throws Exception {
	return onEdt(() -> ide.getTextPanel().getScriptoriumTextPane().getSelectionStart());
    }

    static void select(int start, int end) throws Exception {
	onEdt(() -> {
	    ide.getTextPanel().getScriptoriumTextPane().select(start, end);
	    return null;
	});
    }

    private static String exportItem(int index) throws Exception {
	JMenu file = ide.getJMenuBar().getMenu(0);
	// Counts from the end of the File menu: with 12 components, index 0 is component 8 and index 1
	// is component 9.
	return ((JMenuItem) file.getMenuComponent(file.getMenuComponentCount() - 4 + index)).getText();
    }

    /**
     * Searches only each menu's direct components by exact text and returns the first match in
     * menu order; no match fails the test.
     */
    static JMenuItem item(String text) {
	JMenuBar bar = ide.getJMenuBar();
	for (int index = 0; index < bar.getMenuCount(); index++)
	    for (Component component : bar.getMenu(index).getMenuComponents())
		if (component instanceof JMenuItem && text.equals(((JMenuItem) component).getText()))
		    return (JMenuItem) component;
	throw new AssertionError("no menu item " + text);
    }

    static void click(String text) throws Exception {
	onEdt(() -> {
	    item(text).doClick();
	    return null;
	});
    }

    /** Clicks an item that opens a file chooser, then chooses the files in it. */
    static void clickAndChoose(String text, File... files) throws Exception {
	// Queued so the test thread stays free to answer the modal chooser.
	SwingUtilities.invokeLater(() -> item(text).doClick());
	choose(files);
    }

    static void choose(File... files) throws Exception {
	JDialog dialog = (JDialog) waitForWindow(w -> w instanceof JDialog && find((JDialog) w, JFileChooser.class) != null);
	onEdt(() -> {
	    JFileChooser chooser = find(dialog, JFileChooser.class);
	    // A multi-select chooser gets all the files; otherwise only the first is used.
	    if (chooser.isMultiSelectionEnabled())
		chooser.setSelectedFiles(files);
	    else
		chooser.setSelectedFile(files[0]);
	    chooser.approveSelection();
	    return null;
	});
	waitFor(() -> !dialog.isShowing());
	// An empty event-thread call lets work queued after the chooser closed run before the caller
	// goes on.
	onEdt(() -> null);
    }

    /** Closes the next message or confirm dialog with OK / Yes and returns its message. */
    static Object answerMessage() throws Exception {
	JDialog dialog = (JDialog) waitForWindow(w -> w instanceof JDialog && find((JDialog) w, JOptionPane.class) != null);
	JOptionPane pane = find(dialog, JOptionPane.class);
	Object message = pane.getMessage();
	onEdt(() -> {
	    // OK_OPTION has the same value as YES_OPTION, so this answers either kind of dialog, and
	    // setting it closes the dialog.
	    pane.setValue(JOptionPane.OK_OPTION);
	    return null;
	});
	waitFor(() -> !dialog.isShowing());
	onEdt(() -> null);
	return message;
    }

    static AbstractButton button(Window window, String text) {
	// The first button with exactly this text; none makes get() throw NoSuchElementException.
	return findAll(window, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }

    static <C> C find(Container container, Class<C> type) {
	List<C> found = findAll(container, type);
	return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Depth-first over the whole component tree, in component order, including the container
     * passed only through its children.
     */
    public static <C> List<C> findAll(Container container, Class<C> type) {
	List<C> found = new ArrayList<>();
	for (Component component : container.getComponents()) {
	    if (type.isInstance(component))
		found.add(type.cast(component));
	    if (component instanceof Container)
		found.addAll(findAll((Container) component, type));
	}
	return found;
    }

    public static Window waitForWindow(java.util.function.Predicate<Window> test) throws Exception {
	AtomicReference<Window> found = new AtomicReference<>();
	waitFor(() -> {
	    // The loop does not stop at a match, so the last showing match in getWindows order is
	    // kept.
	    for (Window window : Window.getWindows())
		if (window.isShowing() && test.test(window))
		    found.set(window);
	    return found.get() != null;
	});
	return found.get();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
	// A 10 s deadline; the condition is checked on the event thread every 50 ms, and the test
	// fails with "timed out" once the deadline passes.
	long end = System.currentTimeMillis() + 10000;
	while (!onEdt(condition)) {
	    assertTrue("timed out", System.currentTimeMillis() < end);
	    Thread.sleep(50);
	}
    }

    /**
     * Must not be called from the event thread itself, where invokeAndWait throws. An Exception
     * thrown by the action is rethrown on the calling thread, while an Error such as a failed
     * assertion reaches the caller wrapped in InvocationTargetException.
     */
    public static <T> T onEdt(Callable<T> action) throws Exception {
	AtomicReference<T> result = new AtomicReference<>();
	AtomicReference<Exception> error = new AtomicReference<>();
	SwingUtilities.invokeAndWait(() -> {
	    try {
		result.set(action.call());
	    } catch (Exception exc) {
		error.set(exc);
	    }
	});
	if (error.get() != null)
	    throw error.get();
	return result.get();
    }
}
