/*
 * JUnit tests for Witness: title and id round-trip, a later value replaces an earlier one, and
 * toString joins the id and the title.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

public class WitnessTest extends EditionComponentsCommonTestCase {
  
  private Witness witness;

  @Override
  protected void setUp() throws Exception {
    super.setUp();
    element = document.createElement("witness");
    witness = new Witness(element);
    assertNotNull(witness);
  }
  
  public void testSetGetTitle() {
    witness.setTitle("my witness");
    assertEquals("my witness", witness.getTitle());
  }
  
  public void testSetGetId() {
    witness.setId("A");
    assertEquals("A", witness.getId());
  }
  
  public void testOverrideId() {
    witness.setId("A");
    witness.setId("B");
    assertEquals("B", witness.getId());
  }
  
  /**
   * A second setTitle must overwrite the first Text child, not add another one.
   */
  public void testOverrideWitness() {
    witness.setTitle("my witness");
    witness.setTitle("a different witness");
    assertEquals("a different witness", witness.getTitle());
  }
  
  public void testToString() {
    witness.setId("A");
    witness.setTitle("my witness");
    // The expected form is id, colon, space, title: id "A" and title "my witness" give "A: my
    // witness".
    assertEquals(witness.toString(), "A: my witness");
  }
}
