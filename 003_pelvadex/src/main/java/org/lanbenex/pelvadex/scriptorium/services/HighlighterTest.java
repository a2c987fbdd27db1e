/*
 * Checks the HTML snippets that Highlighter builds for single edition components: variants,
 * readings, descriptions, names, date tokens, integrationes, drawing shapes and point references.
 * setUp builds a small tree (a variant holding one variant item with reading "a reading" and one
 * description for witness "A") on an in-memory DOM document. Each test then calls visit on one
 * component and compares getText with the expected markup. Several tests reuse the same
 * highlighter for more than one visit and expect only the latest output, so every visit replaces
 * the text of the one before. Expected strings for ontology ids "1", "2" and "3" depend on the
 * ontology entries those ids resolve to; the color in them comes from preferences.
 */
package org.lanbenex.pelvadex.scriptorium.services;

import java.awt.Color;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.TestCase;

import org.lanbenex.pelvadex.scriptorium.ecomponents.DateToken;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Description;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DescriptionItem;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Integratio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Name;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Reading;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ReadingReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Text;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Variant;
import org.lanbenex.pelvadex.scriptorium.ecomponents.VariantItem;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Arc;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapeGUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class HighlighterTest extends TestCase {

	/**
	 * Root of the fixture tree; its only child is variantItem.
	 */
	private Variant variant;
	private VariantItem variantItem;
	/**
	 * Description for witness "A", already attached to variantItem.
	 */
	private Description description;
	private Highlighter highligther;
	private Document document;
	private Preferences preferences;
	/**
	 * Six-digit hex RGB of the "descriptions_color" preference, used to build the expected font
	 * tags for ontology labels.
	 */
	private String colorString;
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		
		// Relative file URL, so the bin directory is resolved against the working directory the
		// tests run from.
		URL context_url = new URL("file:bin/");
		// Preferences must be created here, before Preferences.getInstance() is called further
		// down.
		Preferences.newInstance(context_url);
		EditionManager edition_manager = EditionManager.initInstance(context_url);
		assertNotNull(edition_manager);
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = factory.newDocumentBuilder();
		this.document = docBuilder.newDocument();
		
		Element element = document.createElement("variant");
		// Components wrap DOM elements, so every one of them is built on the same empty document
		// created above.
		this.variant = new Variant(element);
		
		element = document.createElement("variantitem");
		this.variantItem = new VariantItem(element);
		// This reading text appears at the start of every variant and variant item expectation
		// below.
		this.variantItem.setReadingValue("a reading");
		
		this.description = new Description(this.variantItem);
		this.description.addWitnessId("A");
		// The description is tied to the item twice: once through its constructor and once by
		// being added to the item's list.
		this.variantItem.addDescription(this.description);
		
		this.variant.addChild(this.variantItem);
		
		this.highligther = new Highlighter(OntologyInitialiser.NULL);
		
		this.preferences = Preferences.getInstance();
		Color color = this.preferences.getColor("descriptions_color");
		// getRGB returns ARGB; for an opaque color the hex string has eight digits and dropping
		// the first two removes the alpha byte (0xFFF05050 gives "fff05050", then "f05050").
		this.colorString = Integer.toHexString(color.getRGB()).substring(2);
	}

	public void testVisitVariant() {
		// A variant renders the same markup as its item, but wrapped in a blue font tag.
		this.highligther.visit(this.variant);
		assertEquals("<html><font color='blue'>a reading <font color='black'>[" +
				"<font color='#f05050'>" +
				"A</font>]" +
				"</font>" +
				"</font></html>", this.highligther.getText());
	}

	public void testVisitVariantItem() {
		
		this.highligther.visit(this.variantItem);
		// The witness list follows the reading after a space, in square brackets, and each witness
		// id has its own colored font tag.
		assertEquals("<html>a reading <font color='black'>[<font color='#f05050'>" +
				"A</font>]</font></html>",
				this.highligther.getText());
		
		Description another_description = new Description(this.variantItem);
		another_description.addWitnessId("B");
		this.variantItem.addDescription(another_description);
		// Two descriptions give two witness ids, separated by a space inside the one pair of
		// brackets.
		this.highligther.visit(this.variantItem);
		assertEquals("<html>a reading <font color='black'>[<font color='#f05050'>" +
				"A</font> <font color='#f05050'>" +
				"B</font>]</font></html>",
				this.highligther.getText());
		
		this.variantItem.removeDescription(this.description);
		this.variantItem.removeDescription(another_description);
		// With no descriptions left, both the brackets and the space after the reading are
		// dropped.
		this.highligther.visit(this.variantItem);
		assertEquals("<html>a reading</html>",
				this.highligther.getText());
	}

	public void testVisitReading() {
		Element element = document.createElement("reading");
		Reading reading = new Reading(element);
		reading.setValue("my reading");
		this.highligther.visit(reading);
		assertEquals("<html>my reading</html>",
				this.highligther.getText());
	}

	public void testVisitDescription() {
		
		this.description.addWitnessId("B");
		// Inside a single description, witness ids are joined by "/" with no spaces.
		this.highligther.visit(this.description);
		assertEquals("<html>" +
				"<font color='#f05050'>A</font>/" +
				"<font color='#f05050'>B</font>" +
				"</html>", this.highligther.getText());
		
		DescriptionItem des_item = new DescriptionItem(this.description);
		OntologyReference ont_ref = new OntologyReference(des_item);
		ont_ref.setOntologyId("3");
		ont_ref.setArgument("aliquot verba");
		des_item.setAsOntologyReference(ont_ref);
		this.description.addItem(des_item);
		this.highligther.visit(this.description);
		// Each item is written after the witness list and a space, as its ontology label in the
		// preference color and then the argument in italics.
		assertEquals("<html>" +
				"<font color='#f05050'>A</font>/" +
				"<font color='#f05050'>B</font> " +
				"<font color='#" + this.colorString + "'>Addidit</font> " +
				"<i>aliquot verba</i>" +
				"</html>", this.highligther.getText());
		
	}

	public void testVisitDescriptionItem() {
		
		Element element = document.createElement("descriptionitem");
		DescriptionItem description_item = new DescriptionItem(element);
		OntologyReference ontology_reference = new OntologyReference(description_item);
		ontology_reference.setOntologyId("3");
		ontology_reference.setArgument("argument");
		// The reference is built here but not attached yet; the item has no content type until one
		// of the setAs calls runs.
		ReadingReference reading_reference = new ReadingReference(description_item);
		
		Reading reading = new Reading(description_item);
		reading.setValue("reading");
		
		this.highligther.visit(description_item);
		// An item whose type has not been set renders as an empty body.
		assertEquals("<html></html>",
				this.highligther.getText());
		
		description_item.setAsOntologyReference(ontology_reference);
		this.highligther.visit(description_item);
		assertEquals("<html><font color='#" + this.colorString + "'>" +
				"Addidit" +
				"</font> " +
				"<i>argument</i></html>",
				this.highligther.getText());
		
		description_item.setAsReadingReference(reading_reference);
		this.highligther.visit(description_item);
		// A reading reference renders only as an escaped ampersand.
		assertEquals("<html>&amp;</html>",
				this.highligther.getText());
		
		// Each setAs call replaces the item's previous type, so only the reading is rendered now.
		description_item.setAsReading(reading);
		this.highligther.visit(description_item);
		assertEquals("<html>reading</html>",
				this.highligther.getText());
	}

	public void testVisitName() {
		
		Name name = new Name(document.createElement("name"));
		Text text = new Text(document.createElement("text"));
		text.setValue("Sempronius");
		name.setContent(text);
		this.highligther.visit(name);
		assertEquals("<html>Sempronius</html>",
				this.highligther.getText());
		
		ArrayList<OntologyReference> references = new ArrayList<OntologyReference>();
		name.setOntologyReferences(references);
		this.highligther.visit(name);
		// An empty reference list gives the same output as having no references at all.
		assertEquals("<html>Sempronius</html>",
				this.highligther.getText());
		
		OntologyReference oR = new OntologyReference(name);
		oR.setOntologyId("1");
		references.add(oR);
		name.setOntologyReferences(references);
		this.highligther.visit(name);
		// Each reference is added as " - " followed by its colored ontology label.
		assertEquals("<html>Sempronius - " +
				"<font color='#" + this.colorString + "'>" +
				"(470 BC - 410 BC) Hippocrates" +
				"</font>" +
				"</html>", this.highligther.getText());
		
		oR = new OntologyReference(name);
		oR.setOntologyId("2");
		references.add(oR);
		name.setOntologyReferences(references);
		this.highligther.visit(name);
		// References keep their list order, and each one brings its own " - " separator.
		assertEquals("<html>Sempronius - " +
				"<font color='#" + this.colorString + "'>" +
				"(470 BC - 410 BC) Hippocrates" +
				"</font>" +
				" - <font color='#" + this.colorString + "'>" +
				"(465 BC - 398 BC) Theodorus" +
				"</font>" +
				"</html>", this.highligther.getText());
	}

	public void testVisitDateToken() {
		
		Element element = document.createElement("date_token");
		DateToken dateToken = new DateToken(element);
		dateToken.setValue("the day after");
		this.highligther.visit(dateToken);
		assertEquals("<html>the day after</html>",
				this.highligther.getText());
		
	}

	public void testVisitIntegratio() {
		Element element = document.createElement("integratio");
		Integratio integratio = new Integratio(element);
		integratio.setValue("integrated text");
		this.highligther.visit(integratio);
		// The value set above does not appear; an integratio renders an empty body.
		assertEquals("<html></html>", this.highligther.getText());
	}
	
	public void testVisitScriptoriumShape() {

		Element element = document.createElement(ComponentType.SHAPE.getName());
		ScriptoriumShape scriptoriumShape = new ScriptoriumShape(element);
		// Built with its parent shape and a null second argument; the arc still has no points.
		Arc arc = new Arc(scriptoriumShape, null);
		scriptoriumShape.addChild(arc);

		String arcName = new ShapeGUI(arc).getGUIName();
		this.highligther.visit(scriptoriumShape);
		// A shape holding one arc renders just like the arc itself. The three point slots show "?"
		// while empty, and the body background is present while the arc is incomplete.
		assertEquals("<html><body bgcolor='#ffff00'>" + 
				arcName + ": " +
				"<font color='#1e5aff'>" + arc.getPointName(0) + "</font> ? " +
				"<font color='#1e5aff'>" + arc.getPointName(1) + "</font> ? " +
				"<font color='#1e5aff'>" + arc.getPointName(2) + "</font> ?" +
				"</font></html>", this.highligther.getText());
	}

	public void testVisitAbstractShape() {

		Element arcElement = document.createElement(ComponentType.ARC.getName());
		Element point1Element = document.createElement(ComponentType.POINT.getName());
		Element point2Element = document.createElement(ComponentType.POINT.getName());
		Element point3Element = document.createElement(ComponentType.POINT.getName());

		Arc arc = new Arc(arcElement);
		String arcName = new ShapeGUI(arc).getGUIName();
		this.highligther.visit(arc);
		assertEquals("<html><body bgcolor='#ffff00'>" + 
				arcName + ": " +
				"<font color='#1e5aff'>" + arc.getPointName(0) + "</font> ? " +
				"<font color='#1e5aff'>" + arc.getPointName(1) + "</font> ? " +
				"<font color='#1e5aff'>" + arc.getPointName(2) + "</font> ?" +
				"</font></html>", this.highligther.getText());
		
		ArrayList<ScriptoriumPoint> points = new ArrayList<ScriptoriumPoint>();
		points.add(new ScriptoriumPoint(point1Element));
		points.add(new ScriptoriumPoint(point2Element));
		points.add(new ScriptoriumPoint(point3Element));
		points.get(0).setId(1);
		points.get(1).setId(2);
		points.get(2).setId(3);
		points.get(0).setLabel("A");
		points.get(2).setLabel("B");
		
		// Points must be registered before visiting, so the highlighter can look up the id and
		// label of each point the arc refers to.
		this.highligther.setDrawingPoints(points);
		assertTrue(arc.addPoint(points.get(0)));
		assertEquals(1, arc.getPointsNumber());
		this.highligther.visit(arc);
		// A filled slot shows "id·label". Here point 1 with label "A" gives "1·A", and the slots
		// still empty keep "?".
		assertEquals("<html><body bgcolor='#ffff00'>" + 
				arcName + ": " +
				"<font color='#1e5aff'>" + arc.getPointName(0) + "</font> 1·A " +
				"<font color='#1e5aff'>" + arc.getPointName(1) + "</font> ? " +
				"<font color='#1e5aff'>" + arc.getPointName(2) + "</font> ?" +
				"</font></html>", this.highligther.getText());
		
		arc.addPoint(points.get(1));
		assertEquals(2, arc.getPointsNumber());
		this.highligther.visit(arc);
		// A comma follows a filled slot only when the next slot is also filled. Point 2 has no
		// label, so it shows just its id.
		assertEquals("<html><body bgcolor='#ffff00'>" + 
				arcName + ": " +
				"<font color='#1e5aff'>" + arc.getPointName(0) + "</font> 1·A, " +
				"<font color='#1e5aff'>" + arc.getPointName(1) + "</font> 2 " +
				"<font color='#1e5aff'>" + arc.getPointName(2) + "</font> ?" +
				"</font></html>", this.highligther.getText());
		
		arc.addPoint(points.get(2));
		assertEquals(3, arc.getPointsNumber());
		this.highligther.visit(arc);
		// Once all three slots are filled, the background attribute goes away and the point names
		// switch to another font color.
		assertEquals("<html>" + 
				arcName + ": " +
				"<font color='#ff4500'>" + arc.getPointName(0) + "</font> 1·A, " +
				"<font color='#ff4500'>" + arc.getPointName(1) + "</font> 2, " +
				"<font color='#ff4500'>" + arc.getPointName(2) + "</font> 3·B" +
				"</font></html>", this.highligther.getText());
		
		// An empty label drops the "·" part too, so point 3 now shows just "3".
		points.get(2).setLabel("");
		this.highligther.visit(arc);
		assertEquals("<html>" + 
				arcName + ": " +
				"<font color='#ff4500'>" + arc.getPointName(0) + "</font> 1·A, " +
				"<font color='#ff4500'>" + arc.getPointName(1) + "</font> 2, " +
				"<font color='#ff4500'>" + arc.getPointName(2) + "</font> 3" +
				"</font></html>", this.highligther.getText());
		
	}

	public void testVisitPointReference() {

		Element point1Element = document.createElement(ComponentType.POINT.getName());
		Element point2Element = document.createElement(ComponentType.POINT.getName());
		Element point3Element = document.createElement(ComponentType.POINT.getName());
		
		ArrayList<ScriptoriumPoint> points = new ArrayList<ScriptoriumPoint>();
		points.add(new ScriptoriumPoint(point1Element));
		points.add(new ScriptoriumPoint(point2Element));
		points.add(new ScriptoriumPoint(point3Element));
		points.get(0).setId(1);
		points.get(1).setId(2);
		points.get(2).setId(3);
		points.get(0).setLabel("A");
		points.get(2).setLabel("B");
		// The reference is resolved against this list by point id.
		this.highligther.setDrawingPoints(points);
		
		Element refElement = document.createElement(ComponentType.POINTREFERENCE.getName());
		PointReference reference = new PointReference(refElement);
		reference.setId(3);
		this.highligther.visit(reference);
		// Output is the point id, "-", and the label of the matching drawing point: id 3 with
		// label "B" gives "3-B".
		assertEquals("<html>3-B</html>", this.highligther.getText());
		
	}

}
