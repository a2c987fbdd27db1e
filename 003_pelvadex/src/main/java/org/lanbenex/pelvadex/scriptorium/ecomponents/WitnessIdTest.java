/*
 * Tests storing an id on an "id" element and matching it against a Witness built from a "witness"
 * element.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.w3c.dom.Element;

public class WitnessIdTest extends EditionComponentsCommonTestCase {
  
  private WitnessId witness_id;

  @Override
  protected void setUp() throws Exception {
    super.setUp();
    element = document.createElement("id");
    witness_id = new WitnessId(element);
    assertNotNull(witness_id);
  }
  
  public void testSetGetId() {
    witness_id.setId("A");
    assertEquals("A", witness_id.getId());
  }
  
  public void testMatch() {
    witness_id.setId("A");
    Element witnessElement = document.createElement("witness");
    Witness witness = new Witness(witnessElement);
    witness.setId("A");
    assertTrue(witness_id.match(witness));
    // Changing only the witness id turns the match false, so match reads both ids each time it is
    // called.
    witness.setId("B");
    assertFalse(witness_id.match(witness));
  }
}
