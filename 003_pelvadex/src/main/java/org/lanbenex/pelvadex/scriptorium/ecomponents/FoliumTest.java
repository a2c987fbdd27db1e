/*
 * Checks that a page set on a Folium over a new "folium" element reads back unchanged.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

public class FoliumTest extends EditionComponentsCommonTestCase {
   
   private Folium folium;
   
   @Override
   protected void setUp() throws Exception {
      super.setUp();
      element = document.createElement("folium");
      folium = new Folium(element);
      assertNotNull(folium);
   }

   public void testSetGetPage() {
      folium.setPage("page");
      assertEquals("page", folium.getPage());
   }

}
