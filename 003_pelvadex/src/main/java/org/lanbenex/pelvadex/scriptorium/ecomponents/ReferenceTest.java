/*
 * Checks the Reference accessors: id and file name round-trip through attributes and the name
 * through a child Text. A second set replaces the first value rather than adding one.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

public class ReferenceTest extends EditionComponentsCommonTestCase {
	private Reference reference;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		this.element = document.createElement("witness");
		this.reference = new Reference(element);
		assertNotNull(reference);
	}
	
	public void testSetGetId() {
		reference.setId("A");
		assertEquals("A", reference.getId());
	}
	
	public void testSetGetFileName() {
		reference.setFileName("file name");
		assertEquals("file name", reference.getFileName());
	}
	
	public void testSetGetName() {
		reference.setName("my reference");
		assertEquals("my reference", reference.getName());
	}
	
	public void testOverrideId() {
		reference.setId("A");
		reference.setId("B");
		assertEquals("B", reference.getId());
	}
	
	/**
	 * setName reuses the first Text child when one exists, so the second call overwrites it and
	 * getName returns the new value.
	 */
	public void testOverrideName() {
		reference.setName("my reference");
		reference.setName("a different reference");
		assertEquals("a different reference", reference.getName());
	}
	
	/**
	 * toString joins id and name with a colon and a space: id A and name my reference give A: my
	 * reference.
	 */
	public void testToString() {
		reference.setId("A");
		reference.setName("my reference");
		assertEquals(reference.toString(),"A: my reference");
	}
    
}
