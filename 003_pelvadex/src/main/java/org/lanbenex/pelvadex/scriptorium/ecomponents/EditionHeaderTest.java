/*
 * Exercises the header's getters and setters on an empty header element. An absent author or
 * receiver comes back as a NullOntologyReference rather than null, while an absent date comes back
 * as null. Each setter is checked by reading the value back, and each remove method by seeing the
 * absent form return.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EditionHeaderTest extends EditionComponentsCommonTestCase {

	private Header header;
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		element = document.createElement("header");
		header = new Header(element);
	}
	
	public void testGetConspectus(){
		// An empty header still yields a conspectus, with zero witnesses.
		Conspectus conspectus = header.getConspectus();
		assertNotNull(conspectus);
		assertEquals(0, conspectus.getWitnesses().size());
	}
	
	public void testSetGetTitle(){
		// Title and identifier read as empty strings before anything is set.
		assertEquals("", header.getTitle());
		header.setTitle("letters from deep space");
		assertEquals("letters from deep space",
				header.getTitle());
	}
	
	public void testSetGetIdentifier(){
		assertEquals("", header.getIdentifier());
		header.setIdentifier("identifier ID");
		assertEquals("identifier ID",
				header.getIdentifier());
	}
	
	public void testSetGetAuthor(){
		OntologyReferenceInterface author = 
				header.getAuthor();
		assertTrue(author instanceof NullOntologyReference);
		// The reference is built with the header as its parent and renders as its ontology id,
		// which is what the assertion compares.
		OntologyReference reference = 
				new OntologyReference(header);
		reference.setOntologyId("autore");
		header.setAuthor(reference);
		author = header.getAuthor();
		assertEquals("autore", author.toString());
	}
	
	public void testRemoveAuthor(){
		OntologyReference reference = 
			new OntologyReference(header);
		reference.setOntologyId("autore");
		header.setAuthor(reference);
		assertEquals("autore", header.getAuthor().toString());
		header.removeAuthor();
		assertTrue(header.getAuthor() instanceof NullOntologyReference);
	}
	
	public void testSetGetReceiver(){
		assertTrue(header.getReceiver() instanceof NullOntologyReference);
		OntologyReference reference = new OntologyReference(header);
		reference.setOntologyId("destinatario");
		header.setReceiver(reference);
		assertEquals("destinatario", header.getReceiver().toString());
	}
	
	public void testRemoveReceiver(){
		OntologyReference reference = 
			new OntologyReference(header);
		reference.setOntologyId("destinatario");
		header.setReceiver(reference);
		assertEquals("destinatario", header.getReceiver().toString());
		header.removeReceiver();
		assertTrue(header.getReceiver() instanceof NullOntologyReference);
	}		
	
	public void testDate() throws ParseException{
		assertNull(header.getDate());
		// A Date parsed from a fixed string is set, compared by equality with what getDate
		// returns, and then removed.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = format.parse("1996-02-03");
		header.setDate(date);
		assertEquals(date, header.getDate());
		header.removeDate();
		assertNull(header.getDate());
	}
	
}
