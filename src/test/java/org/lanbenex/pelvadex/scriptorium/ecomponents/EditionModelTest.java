/*
 * Tests the edition model on an Edition parsed afresh from edition.xml before each test, so no
 * test sees another's changes. The tests cover validation, mapping character offsets to
 * components, and wrapping a stretch of text into a Crux or Citation and undoing it with
 * downgradeComponent and normalize. They also cover splitting a Text, the EditionUpgrade visitor
 * giving shapes ids, unit and part numbering, and ontology lookups and references.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionUpgrade;

public class EditionModelTest {

	private Edition edition;

	@Before
	public void load() throws Exception {
		URL url = getClass().getResource("edition.xml");
		// new File(url.toURI()) needs the resource as a plain file, not an entry inside a jar.
		edition = new Edition(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(url.toURI())).getDocumentElement());
	}

	@Test
	public void validatesTheEditionAndRefusesAnUnknownElement() {
		EditionValidator validator = EditionValidator.getInstance();
		validator.validate(edition);
		Content content = edition.getContent();
		// The added paragraph element is one the validator must reject, and its message must name
		// it.
		content.addChildNoCheck(new Text(content.getDocument().createElement("paragraph")));
		try {
			validator.validate(edition);
			throw new AssertionError("an unknown element passed");
		} catch (RuntimeException exc) {
			assertTrue(exc.getMessage().contains("paragraph"));
		}
	}

	@Test
	public void mapsOffsetsToComponents() throws Exception {
		EditionMapper mapper = new EditionMapper(edition);
		Name name = edition.getContent().getNames().get(0);
		// One past the name's start offset falls inside the name: the text there is "Clavius" and
		// the component found is the name itself.
		int offset = mapper.getComponentOffset(name);
		assertEquals("Clavius", mapper.getTextByOffset(offset + 1).getValue());
		assertEquals(name, mapper.getComponentByOffset(offset + 1));
	}

	@Test
	public void wrapsAndUnwrapsAToken() throws Exception {
		Content content = edition.getContent();
		Text text = (Text) content.getChildren().get(3);
		// The arguments read as start 1 and length 9: child 3, " epistolam", splits into " " and
		// the crux over "epistolam".
		content.defineComposite(text, 1, 9, new Crux(content));
		Crux crux = content.getCruces().get(0);
		assertEquals("epistolam", crux.getValue());
		assertEquals(" ", ((Text) content.getChildren().get(3)).getValue());
		content.downgradeComponent(crux);
		// After the crux is downgraded its text sits beside the leading " ", and normalize joins
		// them back into child 3 as " epistolam".
		content.normalize();
		assertEquals(" epistolam", ((Text) content.getChildren().get(3)).getValue());
		assertTrue(content.getCruces().isEmpty());
	}

	@Test
	public void splitsATextOnlyWithinItsValue() throws Exception {
		Text text = new Text(edition);
		text.setValue("abcdef");
		// Start 2 and length 3 split "abcdef" into "ab", "cde" and "f".
		List<Text> parts = text.getSplittedText(2, 3);
		assertEquals("ab", parts.get(0).getValue());
		assertEquals("cde", parts.get(1).getValue());
		assertEquals("f", parts.get(2).getValue());
		try {
			// 4 + 3 = 7 passes the length of 6, so the split must throw ImpossibleSplitException.
			text.getSplittedText(4, 3);
			throw new AssertionError("a split past the end passed");
		} catch (ImpossibleSplitException exc) {
			// refused
		}
	}

	@Test
	public void upgradeGivesMissingShapeIds() {
		new EditionUpgrade().visit(edition);
		Drawing drawing = edition.getContent().getDrawings().get(0);
		List<ScriptoriumShape> shapes = drawing.getShapes();
		// The ids expected are not in list order: 5, 4, 6.
		assertEquals(5, shapes.get(0).getId());
		assertEquals(4, shapes.get(1).getId());
		assertEquals(6, shapes.get(2).getId());
	}

	@Test
	public void numbersUnitsAndParts() {
		Content content = edition.getContent();
		List<Unit> units = content.getUnits();
		assertEquals("1 [a]", units.get(0).toString());
		assertEquals(2, units.get(1).getOrder());
		assertEquals(2, content.getTextParts().get(1).getOrder());
	}

	@Test
	public void looksUpOntologyClassesById() throws Exception {
		Ontology names = new Ontology(getClass().getResource("names.owl"));
		assertEquals("Christophorus Clavius", names.getOntologyClassById("Clavius").toString());
		assertEquals(names.getOntologyClassById("Clavius"),
				names.getOntologyClass(edition.getContent().getNames().get(0).getOntologyReferences().get(0)));
	}

	@Test
	public void missingReferenceIsTheNullReference() {
		Header header = edition.getHeader();
		// A header without a receiver gives a NullOntologyReference object rather than null, and
		// removeReceiver returns it to that state.
		assertTrue(header.getReceiver() instanceof NullOntologyReference);
		OntologyReference reference = new OntologyReference(header);
		reference.setOntologyId("Clavius");
		header.setReceiver(reference);
		assertEquals("Clavius", header.getReceiver().getOntologyId());
		header.removeReceiver();
		assertEquals("", header.getReceiver().getOntologyId());
	}

	@Test
	public void setReplacesAndAddAppendsOntologyReferences() {
		Name name = edition.getContent().getNames().get(0);
		OntologyReference first = new OntologyReference(name);
		first.setOntologyId("Maurolycus");
		// setOntologyReference replaces the name's references with this one, then
		// addOntologyReference appends, giving [Maurolycus, Clavius] in the toString that follows
		// the name's text.
		name.setOntologyReference(first);
		OntologyReference second = new OntologyReference(name);
		second.setOntologyId("Clavius");
		name.addOntologyReference(second);
		assertEquals("Clavius [Maurolycus, Clavius]", name.toString());
	}

	@Test
	public void emptiedNonemptyTokenIsRemoved() throws Exception {
		Content content = edition.getContent();
		Text text = (Text) content.getChildren().get(1);
		// Wraps the first 8 characters of child 1 in a citation; once its only text is emptied,
		// normalize must drop the citation and the edition must still print.
		content.defineComposite(text, 0, 8, new Citation(content));
		Citation citation = content.getCitations().get(0);
		((Text) citation.getContents().get(0)).setValue("");
		content.normalize();
		assertTrue(content.getCitations().isEmpty());
		assertFalse(edition.toString().isEmpty());
	}
}
