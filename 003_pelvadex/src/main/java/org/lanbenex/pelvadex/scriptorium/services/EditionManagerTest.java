/*
 * Tests that EditionManager acts as one shared instance and that its base URL decides where
 * ontology files are read. Because that instance outlives each test, setUp rebuilds the
 * preferences and tearDown puts the base URL back to file:bin/.
 */
package org.lanbenex.pelvadex.scriptorium.services;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import junit.framework.TestCase;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyClass;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;

public class EditionManagerTest extends TestCase {
	
	private EditionManager edition_manager;
	
	
	protected void setUp() throws Exception {
		
		URL context_url = new URL("file:bin/");
		Preferences.newInstance(context_url);
		// After the first test this returns the existing instance and ignores the URL.
		edition_manager = EditionManager.initInstance(context_url);
		assertNotNull(edition_manager);
	}

	
	protected void tearDown() throws Exception {
		
		super.tearDown();
		edition_manager.setBaseURL(new URL("file:bin/"));
	}

	
	public void testEditionManagerIsSingleton() {
		
		EditionManager another_manager = EditionManager.getInstance();
		assertSame(another_manager, edition_manager);
	} 
	
	
	public void testEditionManagerInitialisedOnlyOnce() 
	throws Exception {
		
		EditionManager another_manager = 
			EditionManager.initInstance(new URL("file:not_for_use"));
		// The instance already exists, so the new URL is dropped and the same object comes back.
		assertEquals(another_manager, edition_manager);
	}
	
	public void testGetBaseURL() throws MalformedURLException {
		
		edition_manager.setBaseURL(new URL("file:bin/"));
		assertEquals("file:bin/", edition_manager.getBaseURL().toString());
	}
	
	
	public void testGetVariantsOntology() 
	throws MalformedURLException {
		
		// getOntology yields null on any load error, so non-null means the file under src/owl/ was
		// read.
		edition_manager.setBaseURL(new URL("file:src/owl/"));
		Ontology ontology = edition_manager.getVariantsOntology();
		assertNotNull(ontology);
	}
	
	
	public void testGetNamesOntology() 
	throws MalformedURLException {
		
		edition_manager.setBaseURL(new URL("file:src/owl/"));
		Ontology ontology = edition_manager.getNamesOntology();
		assertNotNull(ontology);
		List<OntologyClass> classes = ontology.getClasses();
		assertNotNull(classes);
		assertEquals(309, classes.size());
	}

}
