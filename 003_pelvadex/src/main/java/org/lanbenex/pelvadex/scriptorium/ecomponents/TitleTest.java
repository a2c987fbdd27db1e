/*
 * Tests a Title wrapped around a fresh "title" element.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

public class TitleTest extends EditionComponentsCommonTestCase {
  
  private Title title;
  
  protected void setUp() throws Exception {
    super.setUp();
    element = document.createElement("title");
    title = new Title(element);
  }
  
  public void testPass() {
    assertNotNull(title);
  }
  
  public void testSetGetValue() {
    // Before any value is set, the value is the empty string, not null.
    assertEquals("", title.getValue());
    title.setValue("pippo");
    assertEquals("pippo", title.getValue());
  }
}
