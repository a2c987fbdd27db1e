/*
 * Loads the sample ontology file and checks its lookups: listing classes, superclass links,
 * finding a class by reference, by id or by comment, listing children and listing the top-level
 * types. The expected counts, indexes and comments are all tied to the contents of
 * samples/keywords.owl, so editing that file changes what these tests expect. Lookups on an
 * unknown key are expected to return null rather than throw.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.net.URL;
import java.util.List;

public class OntologyTest extends EditionComponentsCommonTestCase {
	private Ontology ontology;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		element = document.createElement("ontologyreference");
		// A file: URL with a relative path is resolved against the working directory, so these
		// tests depend on being run from the directory that holds samples.
		ontology = new Ontology(new URL("file:samples/keywords.owl"));
	}
	
	public void testPass() {
		assertNotNull(ontology);
	}
	
	public void testGetClasses() {
		List<OntologyClass> classes = ontology.getClasses();
		assertNotNull(classes);
		assertEquals(13, classes.size());
		assertEquals("quadrato", classes.get(5).getComment());
	}
	
	public void testGetSuperclass() {
		List<OntologyClass> classes = ontology.getClasses();
		OntologyClass superClass = classes.get(11);
		// Compares the class at index 11 with the superclass of the class at index 7, so
		// getClasses must return the same order on both calls.
		assertEquals(superClass, classes.get(7).getSuperClass());
	}
	
	public void testGetOntologyClassByReference() {
		OntologyReference reference = new OntologyReference(element);
		reference.setOntologyId("Farluccones");
		OntologyClass ontologyClass = ontology.getOntologyClass(reference);
		// An id that is absent from the file yields null; the same reference object is then reused
		// with id "3", which is expected to match.
		assertNull(ontologyClass);
		reference.setOntologyId("3");
		ontologyClass = ontology.getOntologyClass(reference);
		assertNotNull(ontologyClass);
		assertEquals("3", ontologyClass.getId());
		assertEquals("trapezio", ontologyClass.getComment());
	}
	
	public void testGetOntologyClassById() {
		OntologyClass ontologyClass = ontology.getOntologyClassById("Farluccones");
		assertNull(ontologyClass);
		ontologyClass = ontology.getOntologyClassById("3");
		assertNotNull(ontologyClass);
		assertEquals("3", ontologyClass.getId());
		assertEquals("trapezio", ontologyClass.getComment());		
	}
	
	public void testGetOntologyClassByComment() {
		OntologyClass ontologyClass = ontology.getOntologyClassByComment("Farluccones");
		assertNull(ontologyClass);
		ontologyClass = ontology.getOntologyClassByComment("trapezio");
		assertNotNull(ontologyClass);
		assertEquals("3", ontologyClass.getId());
		assertEquals("trapezio", ontologyClass.getComment());		
	}
	
	public void testGetChildren() {
		OntologyClass parent = ontology.getOntologyClassById("12");
		List<OntologyClass> children = ontology.getChildren(parent);
		assertEquals(3, children.size());
		assertEquals("pentagono", children.get(1).getComment());
	}
	
	/**
	 * Test per recuperare le entità ontologiche di primo livello
	 */
	public void testGetClassTypes() {
		// Only first-level classes are expected, three of them, in this order.
		List<OntologyClass> types = ontology.getClassTypes(); 
		assertEquals(3, types.size());
		assertEquals("quadrilateri",types.get(0).getComment());
		assertEquals("altri poligoni",types.get(1).getComment());
		assertEquals("non poligoni",types.get(2).getComment());
	}
}
