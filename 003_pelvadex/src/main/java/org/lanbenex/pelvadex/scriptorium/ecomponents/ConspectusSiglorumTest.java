/*
 * Tests Conspectus witness handling on a detached conspectus element, where setUp adds one
 * witness, so each test starts with exactly one.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.List;

/**
 * A test case for <tt>Conspectus</tt> components.
 */
public class ConspectusSiglorumTest extends EditionComponentsCommonTestCase
{

  /**
   * The <tt>Conspectus</tt> object under test.
   */
  private Conspectus conspectus;

  
  protected void setUp() throws Exception
  {
    super.setUp();
    element = document.createElement("conspectus");
    conspectus=new Conspectus(element);
    assertNotNull(conspectus);
    conspectus.addWitness(new Witness(conspectus));
  }

  

  public void testGetWitnesses()
  {
    List<Witness> wits=conspectus.getWitnesses();
    assertEquals(1,wits.size());
  }
  
  

  public void testRemoveWitness()
  {
    List<Witness> wits=conspectus.getWitnesses();
    Witness A=wits.get(0);
    conspectus.removeWitness(A);
    List<Witness> witsAfter=conspectus.getWitnesses();
    // With the single setUp witness, the expected size after removal is 1-1=0. The loop then
    // checks that no remaining witness wraps the removed element.
    assertEquals(wits.size()-1,witsAfter.size());

    for (Witness witness : witsAfter)
      assertFalse(A.getElement()==witness.getElement());
  }
  
  

  public void testAddWitness()
  {
    List<Witness> wits=conspectus.getWitnesses();
    Witness new_witness=new Witness(conspectus);
    conspectus.addWitness(new_witness);
    for (Witness wit : wits)
    {
      assertFalse(new_witness==wit);
      assertFalse(new_witness==wit);
    }
    List<Witness> witsAfter=conspectus.getWitnesses();
    // The new witness comes after the one from setUp, so it is expected at index 1.
    assertEquals(new_witness,witsAfter.get(1));
  }

  

  public void testMake()
  {
    Conspectus clone=conspectus.make(conspectus.getElement());
    // make binds a new object to the same element, so the test expects equal but not identical
    // objects.
    assertEquals(clone,conspectus);
    assertNotSame(clone,conspectus);
  }

}
