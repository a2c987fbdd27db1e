/*
 * Checks that a content component wrapping a freshly created, empty content element reports no
 * children of any kind. Every typed getter returns an empty list rather than null. Each test
 * exercises one getter against the same setUp fixture.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.List;

public class EditionContentTest extends EditionComponentsCommonTestCase {

	private Content content;
	
	@Override
	protected void setUp() throws Exception {
		// super.setUp supplies the document used to create the element.
		super.setUp();
		// The element is created but never attached to the document tree, so the content starts
		// with no child elements at all.
		element = document.createElement("content");
		content = new Content(element);
		assertNotNull(content);
	}
	
	public void testGetAnnotations() {
		List<Annotation> annotations = 
				content.getAnnotations();
		assertEquals(annotations.size(), 0);
	}

	public void testGetCitations() {
		List<Citation> citations = 
				content.getCitations();
		assertEquals(citations.size(), 0);
	}
	
	public void testGetComments() {
		List<Comment> comments = 
				content.getComments();
		assertEquals(comments.size(), 0);
	}
	
	public void testGetCruces() {
		List<Crux> cruces = 
				content.getCruces();
		assertEquals(cruces.size(), 0);
	}

	public void testGetDrawings() {
		assertEquals(0,
			content.getDrawings().size());
	}	
	
	public void testGetExpunctiones() {
		List<Expunctio> expunctiones = 
				content.getExpunctiones();
		assertEquals(expunctiones.size(), 0);
	}

	public void testGetIntegrationes() {
		List<Integratio> integrationes = 
				content.getIntegrationes();
		assertEquals(integrationes.size(), 0);
	}
	
	public void testGetMathConcepts() {
		List<MathConcept> mathConcepts = 
				content.getMathConcepts();
		assertEquals(mathConcepts.size(), 0);
	}
	
	public void testGetPlaces() {
		List<Place> places = 
				content.getPlaces();
		assertEquals(places.size(), 0);
	}
	
	public void testGetWorks() {
		List<Work> places = 
			content.getWorks();
		assertEquals(places.size(), 0);
	}

	public void testGetTongues() {
		List<Tongue> tongues = 
				content.getTongues();
		assertEquals(tongues.size(), 0);
	}
	
	public void testGetNames() {
		List<Name> names = content.getNames();
		assertEquals(names.size(), 0);
	}
	
	public void testGetUnits() {
		assertEquals(0,
			content.getUnits().size());
	}

	public void testGetVariants() {
		List<Variant> variants = content.getVariants();
		assertEquals(variants.size(), 0);
	}
}
