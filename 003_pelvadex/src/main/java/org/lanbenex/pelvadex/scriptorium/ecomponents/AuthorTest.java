/*
 * Tests Author on a fresh detached sender element, which setUp builds from the inherited test
 * document before each test.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

/**
 * A test case for author components.
 */
public class AuthorTest extends EditionComponentsCommonTestCase
{

  /**
   * The <tt>Author</tt> object under test.
   */
  private Author author;

  
  protected void setUp() throws Exception
  {
    super.setUp();
    element = document.createElement("sender");
    author=new Author(element);
  }

  

  public void testPass()
  {             
    assertNotNull(author);
  }

  
  public void testSetGetOntology()
  {
    OntologyReference reference = new OntologyReference(author);
    reference.setOntologyId("OntoAuthor");
    author.setOntologyReference(reference);
    // Only one reference is attached, so it is read back as entry 0 of the returned list.
    assertEquals("OntoAuthor", 
                 author.getOntologyReferences()
                       .get(0)
                       .getOntologyId()
                );
  }  

}
