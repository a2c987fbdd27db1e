/*
 * Checks construction and the value round trip of a date leaf.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

public class EditionDateTest extends 
		EditionComponentsCommonTestCase {

	private EditionDate editionDate;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		element = document.createElement("date");
		editionDate = new EditionDate(element);
	}

	public void testPass(){
		assertNotNull(editionDate);
	}
	
	public void testSetGetValue(){
		// A fresh element yields an empty string, not null, and a set value is returned verbatim.
		assertEquals("", editionDate.getValue());
		editionDate.setValue("2006-09-11");
		assertEquals("2006-09-11", editionDate.getValue());
	}

}
