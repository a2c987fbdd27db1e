/*
 * GUI tests that drive the one running editor window through the menu, button and dialog helpers
 * of IDETest, each test starting from a fresh edition of TEXT. A typical test selects an offset
 * range in the text pane, clicks a definer item, opens the matching list frame and waits for
 * frames by the class of the panel they hold. It then edits the token on the Swing event thread
 * and checks both the XML written by a fresh save and the text shown in the pane. All tests share
 * the editor held in IDETest.ide, and hideFrames runs after each test so that frame lookups in the
 * next test cannot match leftover windows. Within a test, newEdition must come before any
 * selection, and each frame lookup must follow the click that opens that frame.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.lanbenex.pelvadex.scriptorium.gui.IDETest.answerMessage;
import static org.lanbenex.pelvadex.scriptorium.gui.IDETest.button;
import static org.lanbenex.pelvadex.scriptorium.gui.IDETest.click;
import static org.lanbenex.pelvadex.scriptorium.gui.IDETest.clickAndChoose;
import static org.lanbenex.pelvadex.scriptorium.gui.IDETest.choose;
import static org.lanbenex.pelvadex.scriptorium.gui.IDETest.find;
import static org.lanbenex.pelvadex.scriptorium.gui.IDETest.findAll;
import static org.lanbenex.pelvadex.scriptorium.gui.IDETest.item;
import static org.lanbenex.pelvadex.scriptorium.gui.IDETest.onEdt;
import static org.lanbenex.pelvadex.scriptorium.gui.IDETest.paneText;
import static org.lanbenex.pelvadex.scriptorium.gui.IDETest.read;
import static org.lanbenex.pelvadex.scriptorium.gui.IDETest.save;
import static org.lanbenex.pelvadex.scriptorium.gui.IDETest.select;
import static org.lanbenex.pelvadex.scriptorium.gui.IDETest.waitFor;
import static org.lanbenex.pelvadex.scriptorium.gui.IDETest.waitForWindow;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyleConstants;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lanbenex.pelvadex.scriptorium.gui.citations.CitationPanel;
import org.lanbenex.pelvadex.scriptorium.gui.citations.PropositionChooserPanel;
import org.lanbenex.pelvadex.scriptorium.gui.datetokens.DateTokenPanel;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingFrame;
import org.lanbenex.pelvadex.scriptorium.gui.folia.FoliumPanel;
import org.lanbenex.pelvadex.scriptorium.gui.metadata.MetadataPanel;
import org.lanbenex.pelvadex.scriptorium.gui.names.NamePanel;
import org.lanbenex.pelvadex.scriptorium.gui.units.UnitPanel;
import org.lanbenex.pelvadex.scriptorium.gui.variants.DescriptionItemPanel;
import org.lanbenex.pelvadex.scriptorium.gui.variants.DescriptionPanel;
import org.lanbenex.pelvadex.scriptorium.gui.variants.VariantItemPanel;
import org.lanbenex.pelvadex.scriptorium.gui.variants.VariantPanel;

import com.toedter.calendar.JDateChooser;

/**
 * The token jobs through the editor's own Tradition, Editor and Tools items on an edition each test
 * makes: a token is defined on a selection, its element is read in the saved file and in its list,
 * it is edited in its frame, then removed and the plain text is back.
 */
public class TokensTest {

    /**
     * Offsets used below: "Euclides" is 0 to 8, the space at 8 gives the caret point 9 before
     * "ab", and "Maurolico" is 12 to 21. The caret point 22 falls before "editus", and the whole
     * string is 37 characters, newline included.
     */
    private static final String TEXT = "Euclides ab Maurolico editus ab alio\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startEditor() throws Exception {
	// The editor is a single shared instance, so it is started only when no earlier setup has
	// already started it.
	if (IDETest.ide == null)
	    IDETest.startEditor();
    }

    /** Hides the frames a test left open, so the next one finds only its own. */
    @After
    public void hideFrames() throws Exception {
	// onEdt takes a value-returning task, which is why this block ends by returning null.
	onEdt(() -> {
	    // Only the main editor window stays visible; every other frame, including nested editors
	    // and lists, is hidden.
	    for (Window window : Window.getWindows())
		if (window != IDETest.ide)
		    window.setVisible(false);
	    return null;
	});
    }

    @Test
    public void e14MetadataAreWrittenInTheHeaderAndSummary() throws Exception {
	newEdition();
	click("Metadata...");
	ScriptoriumFrame<?> frame = frame(MetadataPanel.class);
	onEdt(() -> {
	    findAll(frame.getContentPane(), JTextField.class).get(0).setText("Epistola");
	    // 43200000 ms is noon UTC on 1970-01-01, half a day from either midnight, so the expected
	    // date 1970-01-01 holds for any zone offset under twelve hours.
	    find(frame.getContentPane(), JDateChooser.class).setDate(new Date(43200000L));
	    // Index 1 is chosen in every combo of the form; the assertions below expect this to give
	    // the SIGNED_COPY type and an ontology reference in each of the five person, place and
	    // publication elements.
	    for (JComboBox<?> combo : findAll(frame.getContentPane(), JComboBox.class))
		combo.setSelectedIndex(1);
	    button(frame, "OK").doClick();
	    return null;
	});
	String xml = xml();
	// The saved XML is passed as the assertion message so a failure shows the whole document.
	assertTrue(xml, xml.contains("document_type=\"SIGNED_COPY\"") && xml.contains("<title content=\"Epistola\"/>")
		&& xml.contains("<date content=\"1970-01-01\"/>"));
	for (String element : new String[] { "sender", "receiver", "sender_place", "receiver_place", "publication" })
	    assertTrue(element, xml.matches("(?s).*<" + element + "><ontologyreference id=\"\\w+\"/></" + element + ">.*"));
	// The title must also appear in one of the text components of the main window, not only in the
	// file.
	assertTrue(onEdt(() -> findAll(IDETest.ide.getContentPane(), JTextComponent.class).stream()
		.anyMatch(field -> field.getText().equals("Epistola"))));
    }

    @Test
    public void e15WitnessesAreAddedEditedAndRemoved() throws Exception {
	newEdition();
	click("Witnesses...");
	ScriptoriumFrame<?> list = frame(ConspectusPanel.class);
	press(list, "Add");
	ScriptoriumFrame<?> witness = frame(WitnessPanel.class);
	onEdt(() -> {
	    findAll(witness.getContentPane(), JTextField.class).get(0).setText("C");
	    findAll(witness.getContentPane(), JTextField.class).get(1).setText("Codex C");
	    button(witness, "OK").doClick();
	    return null;
	});
	// The list holds three entries after one add, so a new edition already has two witnesses, and
	// the new one sits at index 2.
	assertEquals(3, listSize(list));
	assertTrue(xml().contains("<witness id=\"C\"><text content=\"Codex C\"/></witness>"));
	edit(list, 2, WitnessPanel.class, panel -> findAll(panel, JTextField.class).get(1).setText("Codex Ca"));
	assertTrue(xml().contains("<text content=\"Codex Ca\"/>"));
	remove(list, 2);
	assertFalse(xml().contains("id=\"C\""));
    }

    @Test
    public void e16AndE20CitationTakesItsPropositionFromTheReferencedEdition() throws Exception {
	newEdition();
	// Two units, at offsets 9 and 22, give the cited edition two propositions for the chooser
	// further down.
	select(9, 9);
	click("Insert unit");
	select(22, 22);
	click("Insert unit");
	File cited = save(folder.newFile("cited.xml"));

	newEdition();
	click("References...");
	ScriptoriumFrame<?> references = frame(ReferencesPanel.class);
	press(references, "Add");
	ScriptoriumFrame<?> reference = frame(ReferencePanel.class);
	onEdt(() -> {
	    findAll(reference.getContentPane(), JTextField.class).get(0).setText("EM");
	    findAll(reference.getContentPane(), JTextField.class).get(1).setText("Euclides Maurolyci");
	    return null;
	});
	// Choose opens a modal file chooser, so it is clicked later on the event thread, leaving this
	// thread free for choose to answer the dialog.
	SwingUtilities.invokeLater(() -> button(reference, "Choose...").doClick());
	choose(cited);
	press(reference, "OK");
	assertEquals(1, listSize(references));
	edit(references, 0, ReferencePanel.class, panel -> findAll(panel, JTextField.class).get(1).setText("Euclides"));
	// The filename may carry any directory prefix, so only its ending cited.xml is matched.
	assertTrue(xml().matches("(?s).*<reference filename=\"[^\"]*cited.xml\" id=\"EM\"><text content=\"Euclides\"/></reference>.*"));
	// The references frames are hidden here so that define, which looks up any list frame, does
	// not return the still visible references list.
	hideFrames();

	ScriptoriumFrame<?> citations = define("Define citation", 0, 8, "Citations...");
	assertTrue(xml().contains("<citation"));
	// For a CitationPanel, edit does not press OK; the combo picks the reference EM at index 0,
	// and Choose opens the proposition chooser.
	ScriptoriumFrame<?> citation = edit(citations, 0, CitationPanel.class, panel -> {
	    find(panel, JComboBox.class).setSelectedIndex(0);
	    button((Window) SwingUtilities.getRoot(panel), "Choose...").doClick();
	});
	ScriptoriumFrame<?> chooser = frame(PropositionChooserPanel.class);
	onEdt(() -> {
	    // Two entries are expected, one for each unit inserted into the cited edition.
	    assertEquals(2, find(chooser.getContentPane(), JList.class).getModel().getSize());
	    // Index 1, the second unit, is expected to be written as proposition="2".
	    find(chooser.getContentPane(), JList.class).setSelectedIndex(1);
	    button(chooser, "OK").doClick();
	    button(citation, "OK").doClick();
	    return null;
	});
	String xml = xml();
	assertTrue(xml, xml.matches("(?s).*<citation[^>]* id=\"EM\".*"));
	assertTrue(xml, xml.matches("(?s).*<citation[^>]* proposition=\"2\".*"));
	removeAndCheckText(citations);
	// The reference is removed only after the citation that used it is gone.
	remove(references, 0);
	assertFalse(xml().contains("<reference "));
    }

    @Test
    public void e17FormulaIsWrittenAroundTheSelection() throws Exception {
	newEdition();
	select(0, 8);
	click("Define formula");
	assertTrue(xml().contains("<math><content><text content=\"Euclides\"/></content></math>"));
    }

    @Test
    public void e18VariantGetsItemsReadingsAndDescriptions() throws Exception {
	newEdition();
	// The selection from 12 to 21 covers "Maurolico".
	select(12, 21);
	click("Define variant");
	ScriptoriumFrame<?> variant = frame(VariantPanel.class);
	press(variant, "Add");
	ScriptoriumFrame<?> variantItem = frame(VariantItemPanel.class);
	onEdt(() -> {
	    find(variantItem.getContentPane(), JTextField.class).setText("Maurolyco");
	    button(variantItem, "Add").doClick();
	    return null;
	});
	ScriptoriumFrame<?> description = frame(DescriptionPanel.class);
	onEdt(() -> {
	    // Every button labelled Add in the description frame is clicked, and the assertion below
	    // expects a single new description item frame.
	    findAll(description.getContentPane(), JButton.class).stream().filter(b -> b.getText().equals("Add"))
		    .forEach(JButton::doClick);
	    return null;
	});
	ScriptoriumFrame<?> descriptionItem = frame(DescriptionItemPanel.class);
	onEdt(() -> {
	    // The frames are closed from the innermost outwards, so each OK commits into the frame
	    // that opened it.
	    button(descriptionItem, "OK").doClick();
	    button(description, "OK").doClick();
	    button(variantItem, "OK").doClick();
	    button(variant, "OK").doClick();
	    return null;
	});
	assertTrue(xml().contains("<variantitem><reading><content><text content=\"Maurolyco\"/></content></reading>"
		+ "<description><ids><id id=\"A\"/></ids><descriptionitem><ontologyreference id="));
	// the item shows its reading, then its description after a space
	assertTrue(onEdt(() -> find(variant.getContentPane(), JList.class).getModel().getElementAt(1).toString())
		.startsWith("Maurolyco A"));
	// While the variant exists, the pane shows its span between bars.
	assertEquals("Euclides ab |Maurolico| editus ab alio\n", paneText());
	// The variant is removed through the list and Remove button of the main window rather than
	// through the variant frame.
	VariantsPanel variants = find(IDETest.ide.getContentPane(), VariantsPanel.class);
	onEdt(() -> {
	    JList<?> list = find(variants, JList.class);
	    assertEquals(1, list.getModel().getSize());
	    list.setSelectedIndex(0);
	    button(IDETest.ide, "Remove").doClick();
	    return null;
	});
	assertEquals(TEXT, paneText());
	assertFalse(xml().contains("<variant>"));
    }

    @Test
    public void e19FoliumTakesItsWitnessAndPage() throws Exception {
	newEdition();
	ScriptoriumFrame<?> folia = define("Insert folium", 9, 9, "Folia...");
	edit(folia, 0, FoliumPanel.class, panel -> {
	    // Combo index 1 is expected to select witness B, as the assertion below checks.
	    find(panel, JComboBox.class).setSelectedIndex(1);
	    find(panel, JTextField.class).setText("12r");
	});
	String xml = xml();
	assertTrue(xml, xml.contains("<folium") && xml.contains("12r") && xml.contains("\"B\""));
	remove(folia, 0);
	assertEquals(TEXT, paneText());
    }

    @Test
    public void e21CruxIsShownBetweenDaggers() throws Exception {
	plainToken("Define crux", "Cruces...", "crux");
    }

    @Test
    public void e22DateTokenTakesItsDate() throws Exception {
	newEdition();
	ScriptoriumFrame<?> dates = define("Define date", 0, 8, "Dates...");
	// The same noon-UTC instant as in the metadata test, so only the year 1970 is asserted.
	edit(dates, 0, DateTokenPanel.class, panel -> find(panel, JDateChooser.class).setDate(new Date(43200000L)));
	assertTrue(xml().matches("(?s).*<date_token [^>]*1970.*"));
	removeAndCheckText(dates);
    }

    @Test
    public void e23Enunciatio() throws Exception {
	plainToken("Define enunciatio", "Enunciationes...", "enunciatio");
    }

    @Test
    public void e24Expunctio() throws Exception {
	plainToken("Define expunctio", "Expunctiones...", "expunctio");
    }

    @Test
    public void e25MathConcept() throws Exception {
	ontologyToken("Define math concept", "Math concepts...", "mathconcept");
    }

    @Test
    public void e26NameTakesItsPersonCommentAndDoubt() throws Exception {
	newEdition();
	ScriptoriumFrame<?> names = define("Define name", 0, 8, "Names...");
	edit(names, 0, NamePanel.class, panel -> {
	    // List index 4 picks the person, the text field takes the comment, and the first checkbox
	    // sets incerto="true".
	    find(panel, JList.class).setSelectedIndex(4);
	    find(panel, JTextField.class).setText("geometra");
	    findAll(panel, javax.swing.JCheckBox.class).get(0).doClick();
	});
	assertTrue(xml().matches("(?s).*<name comment=\"geometra\" incerto=\"true\"><content><text content=\"Euclides\"/>"
		+ "</content><ontologyreference id=\"\\w+\"/></name>.*"));
	removeAndCheckText(names);
    }

    @Test
    public void e27Place() throws Exception {
	ontologyToken("Define place", "Places...", "place");
    }

    @Test
    public void e28Work() throws Exception {
	ontologyToken("Define work", "Works...", "work");
    }

    @Test
    public void e29Tongue() throws Exception {
	ontologyToken("Define tongue", "Tongues...", "tongue");
    }

    @Test
    public void e30TextPart() throws Exception {
	newEdition();
	ScriptoriumFrame<?> parts = define("Insert text part", 9, 9, "Text parts...");
	// Text parts are inserted at the caret at 9 and then take ontology entry 1.
	edit(parts, 0, OntologyRefererPanel.class, panel -> find(panel, JList.class).setSelectedIndex(1));
	assertTrue(xml().matches("(?s).*<part><ontologyreference id=\"\\w+\"/></part>.*"));
	remove(parts, 0);
	assertEquals(TEXT, paneText());
    }

    @Test
    public void e31UnitTakesItsLabelAndNote() throws Exception {
	newEdition();
	ScriptoriumFrame<?> units = define("Insert unit", 9, 9, "Units...");
	edit(units, 0, UnitPanel.class, panel -> {
	    findAll(panel, JTextField.class).get(0).setText("I.1");
	    findAll(panel, JTextField.class).get(1).setText("nota");
	});
	String xml = xml();
	assertTrue(xml, xml.contains("<unit") && xml.contains("I.1") && xml.contains("nota"));
	remove(units, 0);
	assertEquals(TEXT, paneText());
    }

    @Test
    public void e32ListItemStartsWithItsMark() throws Exception {
	newEdition();
	select(0, 8);
	click("Insert list item");
	assertTrue(xml().contains("<listitem><content><text content=\"Euclides\"/></content></listitem>"));
	// A list item is shown with a degree mark and a tab before its content.
	assertTrue(paneText().startsWith("°\tEuclides"));
    }

    @Test
    public void e33Annotation() throws Exception {
	valuedToken("Add annotation", "Annotations...", "annotation");
    }

    @Test
    public void e34ImageTakesItsFileAndCaption() throws Exception {
	newEdition();
	ScriptoriumFrame<?> images = define("Add image", 9, 9, "Images...");
	// The edition is saved into the folder "edition" before the picture is written under its
	// images subfolder; the saved name must end with images/f1.png.
	File edition = new File(folder.newFolder("edition"), "edition.xml");
	save(edition);
	File picture = new File(folder.newFolder("edition", "images"), "f1.png");
	// The picture holds one byte, since only its path is checked.
	Files.write(picture.toPath(), new byte[] { 1 });
	onEdt(() -> {
	    find(images.getContentPane(), JList.class).setSelectedIndex(0);
	    button(images, "Edit").doClick();
	    return null;
	});
	ScriptoriumFrame<?> image = frame(org.lanbenex.pelvadex.scriptorium.gui.images.ImagePanel.class);
	SwingUtilities.invokeLater(() -> button(image, "Choose...").doClick());
	choose(picture);
	onEdt(() -> {
	    findAll(image.getContentPane(), JTextField.class).get(1).setText("figura");
	    button(image, "OK").doClick();
	    return null;
	});
	String xml = xml();
	assertTrue(xml, xml.matches("(?s).*<image caption=\"figura\" name=\"[^\"]*images/f1.png\"/>.*"));
	remove(images, 0);
	assertEquals(TEXT, paneText());
    }

    @Test
    public void e35Integratio() throws Exception {
	valuedToken("Add integratio", "Integrationes...", "integratio");
    }

    @Test
    public void e36CommentIsDatedAndListed() throws Exception {
	newEdition();
	select(9, 9);
	click("Add comment");
	ScriptoriumFrame<?> comments = frame(org.lanbenex.pelvadex.scriptorium.gui.comments.CommentsPanel.class);
	// A new comment gets a content that ends with four digits, a colon and a space, which is the
	// date stamp the test name refers to.
	assertTrue(xml().matches("(?s).*<comment content=\"[^\"]*\\d{4}: \"/>.*"));
	editValue(comments);
	assertTrue(xml().contains("<comment content=\"nota bene\"/>"));
	remove(comments, 0);
	assertEquals(TEXT, paneText());
    }

    @Test
    public void e37ClickSelectsInTheListsAndDoubleClickOpensItsFrame() throws Exception {
	newEdition();
	select(12, 21);
	click("Define name");
	select(0, 8);
	click("Define name");
	ScriptoriumFrame<?> names = frame(org.lanbenex.pelvadex.scriptorium.gui.names.NamesPanel.class);
	// "Maurolico" was named first, yet a click at 15 selects index 1 and a double click at 3 in
	// "Euclides" selects index 0. The names list is therefore ordered by position in the text, not
	// by order of creation.
	clickText(15, 1);
	assertEquals(1, (int) onEdt(() -> find(names.getContentPane(), JList.class).getSelectedIndex()));
	// The names frame is hidden so the double click below must show it again.
	hideFrames();
	clickText(3, 2);
	assertTrue(onEdt(() -> names.isShowing()));
	assertEquals(0, (int) onEdt(() -> find(names.getContentPane(), JList.class).getSelectedIndex()));
    }

    @Test
    public void e38TokensAreColouredInTheTextAndInTheLists() throws Exception {
	newEdition();
	select(0, 8);
	click("Define name");
	Color name = Preferences.getInstance().getColor("name_color");
	// Offset 3 lies inside the name "Euclides", and offset 15 lies in plain text, which stays
	// black.
	assertEquals(name, onEdt(() -> StyleConstants.getForeground(IDETest.ide.getStyledDocument().getCharacterElement(3).getAttributes())));
	assertEquals(Color.black, onEdt(() -> StyleConstants.getForeground(IDETest.ide.getStyledDocument().getCharacterElement(15).getAttributes())));
	ScriptoriumFrame<?> names = frame(org.lanbenex.pelvadex.scriptorium.gui.names.NamesPanel.class);
	edit(names, 0, NamePanel.class, panel -> find(panel, JList.class).setSelectedIndex(1));
	Color label = Preferences.getInstance().getColor("descriptions_color");
	// The colour is written as lowercase two-digit hex per channel; for example, red 255, green 0,
	// blue 0 gives <font color='#ff0000'>.
	String font = String.format("<font color='#%02x%02x%02x'>", label.getRed(), label.getGreen(), label.getBlue());
	assertEquals("<html>Euclides - " + font + "Francesco Maurolico</font></html>", onEdt(() -> {
	    JList<Object> list = find(names.getContentPane(), JList.class);
	    return ((JLabel) list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(0), 0, false, false)).getText();
	}));
    }

    @Test
    public void e39DrawingsListShowsTheInsertedDrawing() throws Exception {
	newEdition();
	select(9, 9);
	click("Insert drawing");
	// Inserting a drawing opens its own DrawingFrame, which is hidden before the save.
	Window drawing = waitForWindow(w -> w instanceof DrawingFrame);
	onEdt(() -> {
	    drawing.setVisible(false);
	    return null;
	});
	assertTrue(xml().contains("<drawing"));
	click("Drawings...");
	ScriptoriumFrame<?> drawings = frame(org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingsPanel.class);
	assertEquals(1, listSize(drawings));
	remove(drawings, 0);
	assertEquals(TEXT, paneText());
    }

    @Test
    public void definersRefuseAnEmptyAWrongOrACrossingSelection() throws Exception {
	newEdition();
	// An empty selection is refused for a name; the item is clicked later because the refusal is a
	// modal message that answerMessage reads and closes.
	select(3, 3);
	SwingUtilities.invokeLater(() -> item("Define name").doClick());
	assertNotNull(answerMessage());
	select(0, 8);
	// A unit is inserted only at a caret, so the eight-character selection is refused.
	SwingUtilities.invokeLater(() -> item("Insert unit").doClick());
	assertNotNull(answerMessage());
	select(0, 8);
	click("Define name");
	// The range from 4 to 15 starts inside the name "Euclides" and ends outside it, so it crosses
	// that token and is refused.
	select(4, 15);
	SwingUtilities.invokeLater(() -> item("Define place").doClick());
	assertNotNull(answerMessage());
	String xml = xml();
	assertFalse(xml.contains("<unit"));
	assertFalse(xml.contains("<place"));
	assertTrue(xml.contains("<name><content><text content=\"Euclides\"/></content></name>"));
    }

    @Test
    public void editorsRefuseACitationWithoutEditionAndADateTokenWithoutDate() throws Exception {
	newEdition();
	ScriptoriumFrame<?> citations = define("Define citation", 0, 8, "Citations...");
	ScriptoriumFrame<?> citation = edit(citations, 0, CitationPanel.class, panel -> {
	});
	press(citation, "OK");
	// With no edition chosen, OK leaves the citation frame open.
	assertTrue(onEdt(() -> citation.isShowing()));
	hideFrames();
	ScriptoriumFrame<?> dates = define("Define date", 12, 21, "Dates...");
	onEdt(() -> {
	    find(dates.getContentPane(), JList.class).setSelectedIndex(0);
	    button(dates, "Edit").doClick();
	    return null;
	});
	ScriptoriumFrame<?> date = frame(DateTokenPanel.class);
	// OK is pressed later, since it raises the modal "Invalid date" message.
	SwingUtilities.invokeLater(() -> button(date, "OK").doClick());
	assertEquals("Invalid date", answerMessage());
	String xml = xml();
	// The refused edit leaves the token with an empty date attribute.
	assertTrue(xml, xml.contains("<date_token date=\"\"><content><text content=\"Maurolico\"/></content></date_token>"));
    }

    // helpers

    private void newEdition() throws Exception {
	// A fresh empty edition is made before TEXT is imported into it.
	click("New");
	File file = folder.newFile();
	Files.writeString(file.toPath(), TEXT);
	clickAndChoose("Import text...", file);
	// The import may finish after the click returns, so the wait lasts until the edition holds
	// text.
	waitFor(() -> !IDETest.ide.getEdition().isTextNull());
    }

    /** Defines a token on the text from start to end and returns its list frame. */
    private static ScriptoriumFrame<?> define(String item, int start, int end, String listItem) throws Exception {
	select(start, end);
	click(item);
	click(listItem);
	// Any list frame matches here, so earlier list frames must be hidden first.
	return frame(ScriptoriumListArea.class);
    }

    /**
     * Checks a token that has only content: defined on "Euclides", listed once, written around
     * that word, then removed.
     */
    private void plainToken(String item, String listItem, String element) throws Exception {
	newEdition();
	ScriptoriumFrame<?> list = define(item, 0, 8, listItem);
	assertEquals(1, listSize(list));
	assertTrue(xml().contains("<" + element + "><content><text content=\"Euclides\"/></content></" + element + ">"));
	removeAndCheckText(list);
    }

    private void ontologyToken(String item, String listItem, String element) throws Exception {
	newEdition();
	ScriptoriumFrame<?> list = define(item, 0, 8, listItem);
	// Ontology entry 1 is chosen; the element may carry attributes, and the reference follows the
	// content.
	edit(list, 0, OntologyRefererPanel.class, panel -> find(panel, JList.class).setSelectedIndex(1));
	assertTrue(xml().matches("(?s).*<" + element + "( [^>]*)?><content><text content=\"Euclides\"/></content>"
		+ "<ontologyreference id=\"\\w+\"/></" + element + ">.*"));
	removeAndCheckText(list);
    }

    /**
     * Checks a token inserted at the caret with an empty content attribute, which editValue then
     * fills.
     */
    private void valuedToken(String item, String listItem, String element) throws Exception {
	newEdition();
	ScriptoriumFrame<?> list = define(item, 9, 9, listItem);
	assertTrue(xml().contains("<" + element + " content=\"\"/>"));
	editValue(list);
	assertTrue(xml().contains("<" + element + " content=\"nota bene\"/>"));
	remove(list, 0);
	assertEquals(TEXT, paneText());
    }

    private static void editValue(ScriptoriumFrame<?> list) throws Exception {
	// The first text area of the editor panel receives the value.
	edit(list, 0, ScriptoriumPanel.class, panel -> find(panel, javax.swing.JTextArea.class).setText("nota bene"));
    }

    private static ScriptoriumFrame<?> frame(Class<?> panel) throws Exception {
	// A subclass of the given panel class also matches, so the most specific class should be
	// passed.
	return (ScriptoriumFrame<?>) waitForWindow(w -> w instanceof ScriptoriumFrame && panel.isInstance(((ScriptoriumFrame<?>) w).getPanel()));
    }

    private static void press(Window window, String button) throws Exception {
	onEdt(() -> {
	    button(window, button).doClick();
	    return null;
	});
    }

    /**
     * Reads the size of the first JList in the frame, on the event thread.
     */
    private static int listSize(ScriptoriumFrame<?> list) throws Exception {
	return onEdt(() -> find(list.getContentPane(), JList.class).getModel().getSize());
    }

    /**
     * fill runs on the event thread inside edit, with the editor panel as its argument.
     */
    interface Edit {
	void fill(java.awt.Container panel) throws Exception;
    }

    /** Opens the item at index of a list frame in its editor, fills it, presses OK; returns the editor. */
    private static ScriptoriumFrame<?> edit(ScriptoriumFrame<?> list, int index, Class<?> panel, Edit edit) throws Exception {
	onEdt(() -> {
	    find(list.getContentPane(), JList.class).setSelectedIndex(index);
	    button(list, "Edit").doClick();
	    return null;
	});
	ScriptoriumFrame<?> editor = frame(panel);
	onEdt(() -> {
	    edit.fill((java.awt.Container) editor.getPanel());
	    // Citation editors are left open so the caller can choose a proposition or test the
	    // refusal of OK itself.
	    if (!(editor.getPanel() instanceof CitationPanel))
		button(editor, "OK").doClick();
	    return null;
	});
	return editor;
    }

    private static void remove(ScriptoriumFrame<?> list, int index) throws Exception {
	onEdt(() -> {
	    find(list.getContentPane(), JList.class).setSelectedIndex(index);
	    button(list, "Remove").doClick();
	    return null;
	});
    }

    private void removeAndCheckText(ScriptoriumFrame<?> list) throws Exception {
	remove(list, 0);
	assertEquals(0, listSize(list));
	assertEquals(TEXT, paneText());
	// The restored text is saved as one text node, with its newline written as the character
	// reference &#10;.
	assertTrue(xml().contains("<content><text content=\"" + TEXT.replace("\n", "&#10;") + "\"/></content>"));
    }

    /** Clicks the text at offset, once or twice, as the mouse does. */
    private static void clickText(int offset, int count) throws Exception {
	onEdt(() -> {
	    ScriptoriumTextPane pane = IDETest.ide.getTextPanel().getScriptoriumTextPane();
	    // The caret is moved first, then the click position is taken from the view rectangle at
	    // that offset.
	    pane.setCaretPosition(offset);
	    Rectangle place = pane.modelToView2D(offset).getBounds();
	    // Each click carries its running count, so a double click sends counts 1 and then 2, as a
	    // real mouse does.
	    for (int click = 1; click <= count; click++)
		pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, place.x, place.y, click, false));
	    return null;
	});
    }

    private String xml() throws Exception {
	// Each call saves to a new file named by the nanosecond clock and returns its contents.
	return read(save(new File(folder.getRoot(), "saved" + System.nanoTime() + ".xml")));
    }
}
