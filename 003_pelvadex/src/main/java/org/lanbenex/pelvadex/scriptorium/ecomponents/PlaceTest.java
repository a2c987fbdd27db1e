/*
 * Checks that a Place prints its content alone until a reference is set and content plus bracketed
 * references afterwards, and that setContent changes what getContent returns.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

public class PlaceTest extends EditionComponentsCommonTestCase {
	private Place place;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		this.element = document.createElement("place");
		this.place = new Place(this.element);
		assertNotNull(this.place);
	}

	public void testToString() {
		Text text = new Text(document.createElement("text"));
		text.setValue("Lutetiam Parisiorum");
		place.addContent(text);
		assertEquals("Lutetiam Parisiorum", place.toString());
		OntologyReference reference = new OntologyReference(place);
		reference.setOntologyId("Lutetia Parisiorum");
		// The same Place is both the parent of the reference and its referer; the expected output
		// adds a space and the bracketed id after the text.
		place.setOntologyReference(reference);
		assertEquals("Lutetiam Parisiorum [Lutetia Parisiorum]", place.toString());
	}
	
	public void testGetContent() {
		Text text = new Text(document.createElement("text"));
		text.setValue("Athenis");
		place.setContent(text);
		assertEquals("Athenis", place.getContent().toString());
	}

}
