/*
 * Tests that ScriptoriumStyledDocument keeps its Swing text and the underlying Edition tree in
 * step. setUp builds a document over the shared fixture edition from EditionCommonsTestCase, and
 * the text and insert tests depend on that fixture's exact wording. The remove tests instead build
 * a fresh empty Edition, add text with appendString and, for names and formulas, define a token
 * through a definer before deleting the same span. Those tests replace both fields, so the
 * document built in setUp is simply dropped.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import javax.swing.text.Style;

import org.lanbenex.pelvadex.mocks.ScriptoriumDirectorMock;
import org.lanbenex.pelvadex.scriptorium.EditionCommonsTestCase;
import org.lanbenex.pelvadex.scriptorium.definers.Definer;
import org.lanbenex.pelvadex.scriptorium.definers.DefinersFactory;
import org.lanbenex.pelvadex.scriptorium.definers.InvalidTokenDefinition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionMapper;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Formula;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Name;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Text;
import org.lanbenex.pelvadex.scriptorium.ecomponents.TextNotFoundException;

public class ScriptoriumStyledDocumentTest extends EditionCommonsTestCase {
	private ScriptoriumStyledDocument document;
	private Edition edition;
	
	public void setUp() throws Exception {
		super.setUp();
		edition = super.getEdition();
		document = new ScriptoriumStyledDocument(this.edition);
	}
	
	/**
	 * The expected string is the whole fixture as rendered; the "|", "[", "]" and dagger
	 * characters match the delimiter constants declared on the document, so changing a constant or
	 * the fixture breaks this assertion.
	 */
	public void testGetText() {
		String should_be = "Ciao Paolo*,\n" +
		                   "\n" +
		                   "|Come stai?|\n" +
		                   "\n" +
		                   "Io *|bene| e non mi lamento.\n" +
		                   "\n" +
		                   "Questo * e` un |disegno|.\n" +
		                   "[Cosa ne pensi Ivan?]. " +
		                   "\u2020Per me tutto va ben, tutto fa brodo.\u2020" +
		                   " parabola.\n" +
		                   "Onofrio non e` sicuro che tu stia bene*.";
		assertEquals(should_be, document.getText());
	}
	
	public void testInsertString() throws TextNotFoundException {
		String text = " troppo";
 		// The two-argument insertString updates only the Edition tree, so the check reads back
 		// through a new EditionMapper; the expected ". troppo\n\nQuesto " shows the text landed
 		// one character into the node that starts with the period.
 		document.insertString(56, text);
 		EditionMapper mapper = new EditionMapper(edition);
 		Text node = mapper.getTextByOffset(56);
 		assertEquals(". troppo\n\nQuesto ", node.getValue());
	}
	
	public void testInsertStringJustAfterDelimiter() throws TextNotFoundException {
		String text = " grazie";
		// Offset 38 is the space right after the closing "|" of "|bene|", so the text goes at
		// relative offset 0 of the following node, giving " grazie ".
		document.insertString(38, text);
 		EditionMapper mapper = new EditionMapper(edition);
 		Text node = mapper.getTextByOffset(38);
 		assertEquals(" grazie ", node.getValue());
	}
	
	public void testAddTextInsideEmptyDocument() {
		this.edition = new Edition();
		this.document = new ScriptoriumStyledDocument(edition);
		Style style = this.document.getStyle("normal");
		// appendString goes through Swing's three-argument insertString; the test checks only that
		// an empty edition still yields a document whose getText returns the appended string.
		this.document.appendString("new text", style);
		assertEquals("new text", this.document.getText());
	}
	
	public void testRemoveNameString() throws InvalidTokenDefinition {
		this.edition = new Edition();
		this.document = new ScriptoriumStyledDocument(edition);
		Style style = this.document.getStyle("normal");
		this.document.appendString("new name", style);
		DefinersFactory definer_factory = DefinersFactory.getFactory();
		ScriptoriumDirectorMock director = new ScriptoriumDirectorMock(edition, document);
		Definer<Name> name_definer =  definer_factory.getNameDefiner(director);
		// Offset 4, length 4 covers "name" in "new name"; after removeString(4, 4) deletes that
		// same span, the assertion requires that no Name remains in the content.
		name_definer.defineToken(4, 4);
		assertEquals(1, edition.getContent().getNames().size());
		this.document.removeString(4, 4);
		assertEquals(0, edition.getContent().getNames().size());
	}

	public void testRemoveFormulaString() throws InvalidTokenDefinition {
		this.edition = new Edition();
		this.document = new ScriptoriumStyledDocument(edition);
		Style style = this.document.getStyle("normal");
		this.document.appendString("new formula", style);
		DefinersFactory definer_factory = DefinersFactory.getFactory();
		ScriptoriumDirectorMock director = new ScriptoriumDirectorMock(edition, document);
		Definer<Formula> formula_definer =  definer_factory.getFormulaDefiner(director);
		// Same pattern as for names: offset 4, length 4 is "form" in "new formula", and deleting
		// it must leave no Formula behind.
		formula_definer.defineToken(4, 4);
		assertEquals(1, edition.getContent().getFormulas().size());
		this.document.removeString(4, 4);
		assertEquals(0, edition.getContent().getFormulas().size());
	}
	
	public void testRemoveTextString() {
		this.edition = new Edition();
		this.document = new ScriptoriumStyledDocument(edition);
		Style style = this.document.getStyle("normal");
		this.document.appendString("new text", style);
		// Removing all 8 characters of "new text" empties the only text; the edition must still
		// have a content container afterwards.
		this.document.removeString(0, 8);
		assertNotNull(this.edition.getContent());
	}
}
