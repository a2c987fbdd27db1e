/*
 * Checks that an Edition wrapping a new "edition" element stores and overwrites its title, and
 * that it starts with no text.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

public class EditionTest extends EditionComponentsCommonTestCase {
   
   private Edition edition;
   
   @Override
   protected void setUp() throws Exception {
      super.setUp();
      element = document.createElement("edition");
      edition = new Edition(element);
      assertNotNull(edition);
   }
   
   public void testSetGetTitle() {
      edition.setTitle("Hyperion");
      assertEquals(edition.getTitle(), "Hyperion");
      // The second set must replace the first title, not add to it.
      edition.setTitle("The fall of Hyperion");
      assertEquals(edition.getTitle(), "The fall of Hyperion");
   }
   
   public void testIsTextNull() {
      assertTrue(edition.isTextNull());
   }
   
}
