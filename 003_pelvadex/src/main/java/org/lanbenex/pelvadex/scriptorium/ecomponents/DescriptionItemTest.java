/*
 * Checks that a DescriptionItem holds one child at a time. Each setAs call goes through the
 * private set(), which removes all children before adding the new one, so the getters for the
 * other two kinds then return null. getType tests for an ontology reference first, then a reading,
 * then a reading reference, and toString returns the output of that single child. The children are
 * built in setUp with description_item as parent. testGetType expects a null type before any setAs
 * call, so building them does not attach them.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.DescriptionItem.DescriptionItemType;

public class DescriptionItemTest extends EditionComponentsCommonTestCase {

	private DescriptionItem description_item;
	private OntologyReference ontology_reference;
	private ReadingReference reading_reference;
	private Reading reading;
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// Wraps a new "descriptionitem" element from the shared test document, the same name
		// DescriptionItem.getElementName returns.
		description_item = new DescriptionItem(document.createElement("descriptionitem"));
		
		ontology_reference = new OntologyReference(description_item);
		ontology_reference.setOntologyId("ontologyId");
		ontology_reference.setArgument("argument");
		reading_reference = new ReadingReference(description_item);
		reading = new Reading(description_item);
		reading.setValue("reading");
		
		assertNotNull(description_item);
	}

	public void testSetGetOntologyReference() {
		description_item.setAsOntologyReference(ontology_reference);
		
		// Compares the wrapped DOM elements by reference, so the check holds even if the getter
		// hands back a different wrapper object for the same element.
		assertTrue(ontology_reference.getElement() == description_item.getOntologyReference().getElement());
		assertNull(description_item.getReadingReference());
		assertNull(description_item.getReading());
	}
	
	public void testSetGetReading() {
		description_item.setAsReading(reading);
		
		assertTrue(reading.getElement() == description_item.getReading().getElement());
		assertNull(description_item.getReadingReference());
		assertNull(description_item.getOntologyReference());
	}
	
	public void testSetGetReadingReference() {
		description_item.setAsReadingReference(reading_reference);
		
		assertTrue(reading_reference.getElement() == description_item.getReadingReference().getElement());
		assertNull(description_item.getOntologyReference());
		assertNull(description_item.getReading());
	}
	
	/**
	 * Sets all three kinds in turn on one item. After each call, only the latest kind is found,
	 * because set() clears the previous child first.
	 */
	public void testOverride() {
		description_item.setAsOntologyReference(ontology_reference);
		
		assertTrue(ontology_reference.getElement() == description_item.getOntologyReference().getElement());
		assertNull(description_item.getReadingReference());
		assertNull(description_item.getReading());
		
		description_item.setAsReadingReference(reading_reference);
		
		assertTrue(reading_reference.getElement() == description_item.getReadingReference().getElement());
		assertNull(description_item.getOntologyReference());
		assertNull(description_item.getReading());
		
		description_item.setAsReading(reading);
		
		assertTrue(reading.getElement() == description_item.getReading().getElement());
		assertNull(description_item.getReadingReference());
		assertNull(description_item.getOntologyReference());
	}

	public void testGetType() {
		DescriptionItemType type = description_item.getType();
		// No setAs call has run yet, so none of the three lookups finds a child and getType falls
		// through to null.
		assertEquals(null, type);
		
		description_item.setAsOntologyReference(ontology_reference);
		assertEquals(DescriptionItemType.ONTOLOGY_REFERENCE_TYPE, description_item.getType());
		
		description_item.setAsReading(reading);
		assertEquals(DescriptionItemType.READING_TYPE, description_item.getType());
		
		description_item.setAsReadingReference(reading_reference);
		assertEquals(DescriptionItemType.READING_REFERENCE_TYPE, description_item.getType());
	}
	
	public void testToString() {
		description_item.setAsOntologyReference(ontology_reference);
		// Each expected string is the toString of the current single child. The ontology reference
		// shows its id and argument separated by a space.
		assertEquals("ontologyId argument", description_item.toString());
		description_item.setAsReading(reading);
		assertEquals("reading", description_item.toString());
		description_item.setAsReadingReference(reading_reference);
		// The reading reference was never configured in setUp, so this is its default rendering.
		assertEquals("&", description_item.toString());	
	}
}
