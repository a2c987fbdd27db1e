package org.lanbenex.pelvadex.scriptorium.gui;

import java.util.List;

import javax.swing.text.BadLocationException;

import org.lanbenex.pelvadex.mocks.ScriptoriumDirectorMock;
import org.lanbenex.pelvadex.scriptorium.EditionCommonsTestCase;
import org.lanbenex.pelvadex.scriptorium.definers.Definer;
import org.lanbenex.pelvadex.scriptorium.definers.DefinersFactory;
import org.lanbenex.pelvadex.scriptorium.definers.InvalidTokenDefinition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Citation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Comment;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Integratio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Name;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Variant;
import org.lanbenex.pelvadex.scriptorium.ecomponents.VariantItem;

/**
 * The offsets in these tests point into the base text of the edition that EditionCommonsTestCase
 * provides.
 */
public class TokenDefinersTest extends EditionCommonsTestCase {
	
	ScriptoriumDirector director;
	DefinersFactory factory;
	Definer<Variant> variant_definer;
	Definer<Comment> comment_definer;
	
	@Override
	public void setUp() throws Exception {
		super.setUp();
		Edition edition = getEdition();
		// The mock director wraps the same edition, so the definers write into the content that
		// the assertions read.
		director = new ScriptoriumDirectorMock(edition);
		factory = DefinersFactory.getFactory();
		variant_definer = factory.getVariantDefiner(director);
		comment_definer = factory.getCommentDefiner(director);
	}

	/**
	 * Testa l'aggiunta di una lezione di variante
	 * 
	 * @throws InvalidTokenDefinition 
	 */	
	public void testDefineVariant() throws InvalidTokenDefinition {
		Edition edition = getEdition();
		Content content = edition.getContent();
		// nel testo di base c'è questo disegno rosso 
		variant_definer.defineToken(58, 6);
		// The list is expected in text order: the new variant over "Questo" sits at index 2, ahead
		// of the one over "disegno".
		assertEquals(4, content.getVariants().size());
		Variant variant = content.getVariants().get(2);
		VariantItem vi =variant.getVariantItems().get(0); 
		assertEquals(6, vi.getTextLength());
		assertEquals("Questo", vi.getReadingValue());
		variant = content.getVariants().get(3);
		vi =variant.getVariantItems().get(0); 
		assertEquals(7, vi.getTextLength());
		assertEquals("disegno", vi.getReadingValue());
	}
	
	/**
	 * Testa la definizione di un'alternanza nested
	 * 
	 * @throws InvalidTokenDefinition 
	 */	
	public void testDefineNestedVariant() throws InvalidTokenDefinition {
		// nel testo di base c'è questo disegno rosso
		// Quella variante va su "questo" e occupa 6 punti...
		variant_definer.defineToken(58, 6);
		// e quest'altra su "Ro" (occupa 2 punti) 
		variant_definer.defineToken(65, 2);
	}
	
	/**
	 * Verifica la corretta gestione dei delimitatori
	 * dei Termini che vengono introdotti quando si 
	 * definisce una variante
	 * @throws BadLocationException 
	 */
	public void testCheckVariantDelimiters() throws BadLocationException, InvalidTokenDefinition {
		// nota che la stringa usata per i test deve  il blocco dei
		// caratteri compresi tra gli offset
		variant_definer.defineToken(0, 4);
		// Defining offsets 0 to 4 wraps those four characters in "|" delimiters, so the first six
		// characters read "|Ciao|".
		String start = "|Ciao|";
		ScriptoriumStyledDocument document = director.getStyledDocument();
		assertEquals(start, document.getText(0, start.length()));
	}
	
	/**
	 * Verifica che sia concesso inserire una
	 * variante vuota (quindi senza nulla tra i delimitatori)
	 * @throws BadLocationException 
	 */
	public void testAddEmptyVariant() throws BadLocationException, InvalidTokenDefinition {
		// A zero-length variant is accepted and leaves only its two delimiters in the text.
		variant_definer.defineToken(0, 0);
		ScriptoriumStyledDocument document = director.getStyledDocument();
		String variant = "||";
		assertEquals(variant, document.getText(0, variant.length()));
	}
	/**
	 * Verifica l'aggiunta di un Termine
	 * @throws InvalidTokenDefinition 
	 */	
	public void testDefineName() throws InvalidTokenDefinition {
		Edition edition = getEdition();
		Definer<Name> name_definer = factory.getNameDefiner(director);
		// nel testo di base c'è questo disegno rosso
		Content content = edition.getContent(); 
		// The count is taken first, so the check does not depend on how many names the fixture
		// holds.
		int len = content.getNames().size();
		name_definer.defineToken(58, 6);
		assertEquals(len + 1, content.getNames().size());
		List<Name> names = content.getNames();
		// Names are expected in text order, so the new "Questo" falls between the names already
		// present.
		assertEquals("Paolo", names.get(0).getValue());
		assertEquals("Questo", names.get(1).getValue());
		assertEquals("Ivan", names.get(2).getValue());
	}
	
	// Test sul comando di inserimento di un commento
	public void testInsertComment() throws InvalidTokenDefinition {
		Edition edition = getEdition();
		// aggiungiamo il commento al punto 1
		Comment comment = comment_definer.defineToken(1, 0);
		// test di conformità
		assertEquals(2, edition.getContent().getComments().size());
		// confrontiamo l'inserito col creato
		Comment inserted_comment = edition.getContent().getComments().get(0);
		// The fixture already holds one comment, and the new one at offset 1 is expected first in
		// the list.
		assertEquals(inserted_comment.getElement(), comment.getElement());
	}
	
	// Test sul comando di inserimento di un commento
	public void testInsertTwoAdjoiningComments() throws InvalidTokenDefinition {
		Edition edition = getEdition();
		// aggiungiamo due commenti contigui
		comment_definer.defineToken(1, 0);
		// Comments at adjacent offsets must both be accepted, raising the count from 1 to 3.
		comment_definer.defineToken(2, 0);
		// test di conformità
		assertEquals(3, edition.getContent().getComments().size());
	}
	
	// Test sul comando di inserimento di una citazione
	public void testDefineCitation() throws InvalidTokenDefinition {
		Edition edition = getEdition();
		// nel testo di base c'è questo disegno rosso
		Definer<Citation> definer = factory.getCitationDefiner(director);
		Content content = edition.getContent(); 
		int len = content.getCitations().size();
		definer.defineToken(58, 6);
		// test di conformità
		assertEquals(len + 1, content.getCitations().size());
		// The new citation is expected at the end of the list, at index len.
		Citation cite = content.getCitations().get(len);
		assertEquals("Questo", cite.getValue());
		assertEquals(6, cite.getTextLength());
	}
	
	// Test sul comando di inserimento di una integrazione
	public void testAddIntegratio() throws InvalidTokenDefinition {
		Definer<Integratio> definer = factory.getIntegratioDefiner(director);
		Integratio integratio = definer.defineToken(3, 0);
		// A zero-length integratio covers no text, so its value is empty.
		assertEquals("", integratio.getValue());
	}
}
