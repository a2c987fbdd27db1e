/*
 * Builds a drawing in memory holding three points and one shape that wraps an Arc, each given a
 * fresh id from newPointId or newShapeId, plus a glyph group under that drawing. The tests add and
 * remove glyphs through the group and check that its ontology references accumulate in order.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponentsCommonTestCase;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Arc;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.w3c.dom.Element;

public class GlyphGroupTest extends EditionComponentsCommonTestCase {

	private GlyphGroup group;
	private ScriptoriumShape shape;
	private ScriptoriumPoint p1;
	private ScriptoriumPoint p2;
	private ScriptoriumPoint p3;
	private OntologyReference r1;
	private Element drawingElement;
	private Drawing drawing;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		drawingElement = document.createElement("drawing");
		drawing = new Drawing(drawingElement);
		p1 = new ScriptoriumPoint(drawing, null);
		// Ids are needed because GlyphGroup.removeGlyph matches references by id and class.
		p1.setId(drawing.newPointId());
		p2 = new ScriptoriumPoint(drawing, null);
		p2.setId(drawing.newPointId());
		p3 = new ScriptoriumPoint(drawing, null);
		p3.setId(drawing.newPointId());
		r1 = new OntologyReference(drawing);
		r1.setOntologyId("id");
		element = document.createElement(ComponentType.ARC.getName());
		shape = new ScriptoriumShape(drawing);
		shape.addChild(new Arc(element));
		shape.setId(drawing.newShapeId());
		group = new GlyphGroup(drawing);
		// Sets the drawing that getGlyphs resolves references against.
		group.setDrawing(drawing);
	}
	
	public void testPass() {
		assertNotNull(group);
	}
	
	public void testAddGlyph() {
		assertEquals(0, group.getGlyphs().size());
		group.addGlyph(p1);
		// One point and one shape give two references, and getGlyphs resolves both.
		group.addGlyph(shape);
		assertEquals(2, group.getGlyphs().size());
	}
	
	public void testRemoveGlyph() {
		Glyph glyph = p1;
		group.addGlyph(glyph);
		assertEquals(1, group.getGlyphs().size());
		// Removal finds p1's reference by its id and class, bringing the count back to 0.
		group.removeGlyph(glyph);
		assertEquals(0, group.getGlyphs().size());
	}
	
	public void testOntologyReferences() {
		Element elementOntology1 = document.createElement("ontologyreference");
		OntologyReference reference1 = new OntologyReference(elementOntology1);
		group.setOntologyReference(reference1);
		assertEquals(1, group.getOntologyReferences().size());
		assertEquals(reference1, group.getOntologyReferences().get(0));
		Element elementOntology2 = document.createElement("ontologyreference");
		OntologyReference reference2 = new OntologyReference(elementOntology2);
		// After setOntologyReference, addOntologyReference appends, so reference2 lands at index
		// 1.
		group.addOntologyReference(reference2);
		assertEquals(2, group.getOntologyReferences().size());
		assertEquals(reference2, group.getOntologyReferences().get(1));
	}
}
