package org.lanbenex.pelvadex.scriptorium.ecomponents;

/**
 * A test case for <tt>Annotation</tt> components.
 */
public class AnnotationTest extends EditionComponentsCommonTestCase
{

  /**
   * The <tt>Annotation</tt> object under test.
   */
  private Annotation annotation;

  
  protected void setUp() throws Exception
  {
    super.setUp();
    // The fixture element uses the same tag that getElementName() returns.
    element = document.createElement("annotation");
    annotation=new Annotation(element);
    assertNotNull(annotation);
  }

  

  public void testGetElementName()
  {             
    // Ties the tag name to the value the fixture was built with.
    assertEquals("annotation", annotation.getElementName());
  }

  

}
