package org.lanbenex.pelvadex.scriptorium.ecomponents;

/**
 * A test case for <code>Citation</code> components.
 */
public class CitationTest extends EditionComponentsCommonTestCase
{

  /**
   * The <code>Citation</code> object under test.
   */
  private Citation citation;

  /**
   * Sets up the test fixture. Calls the inherited <code>setUp()</code>.
   */
  protected void setUp() throws Exception
  {
    super.setUp();
    // The fixture element uses the tag that Citation reports.
    element = document.createElement("citation");
    citation=new Citation(element);
    assertNotNull(citation);
  }


  /**
   * Verifies that the <code>setId()</code> and <code>getId()</code> methods
   * work correctly.
   */
  public void testSetGetId()
  {
    // A set id must read back unchanged.
    citation.setId("A");
    assertEquals("A",citation.getId());
  }


  /**
   * Verifies that the <code>setValue()</code> and <code>getValue()</code> methods
   * work correctly.
   */
  public void testSetgetValue()
  {
    citation.setValue("This is the text of A citation");
    assertEquals("This is the text of A citation",citation.getValue());
  }


  /**
   * Verifies that the <code>setProposition()</code> and 
   * <code>getProposition()</code> methods
   * work correctly.
   */
  public void testSetGetProposition()
  {
    // A set proposition must read back unchanged.
    citation.setProposition("You can understand everything");
    assertEquals("You can understand everything",citation.getProposition());
  }


  /**
   * Verifies that the <code>toString()</code> method
   * desrcibes this object.
   */
  public void testToString()
  {
    citation.setId("B");
    citation.setValue("This is the text of B citation");
    // No proposition was set, so no " - " suffix is expected.
    assertEquals("B: This is the text of B citation",citation.toString());
  }


  public void testGetElementName()
  {
  }

  
  /**
   * Verifies that the <code>setValue()</code> and 
   * <code>getValue()</code> methods
   * work correctly.
   */
  public void testSetGetValue()
  {
    citation.setValue("value");
    assertEquals("value",citation.getValue());
  }

}
