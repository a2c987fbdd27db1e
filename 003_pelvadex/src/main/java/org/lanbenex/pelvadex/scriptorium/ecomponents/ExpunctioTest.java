/*
 * Checks that adding a Text to an Expunctio leaves a single child whose element name is "content",
 * and that the expunctio's toString returns the text's value.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

public class ExpunctioTest extends EditionComponentsCommonTestCase {
   
   private Expunctio expunctio;
   private Text text;
   
   @Override
   protected void setUp() throws Exception {
      super.setUp();
      expunctio = new Expunctio(document.createElement("expunctio"));
      text = new Text(document.createElement("text"));
      text.setValue("expunctio text");
      expunctio.addContent(text);
   }
   
   public void testPass() {
      assertNotNull(expunctio);
      // The one expected child is named "content", so the Text is not kept as a direct child of
      // the expunctio.
      assertEquals(1, expunctio.getChildren().size());
      EditionComponent<?> component = expunctio.getChildren().get(0);
      assertEquals("content", component.getElementName());
   }
   
   public void testToString() {
      // The expected string is exactly the value given to the Text in setUp.
      assertEquals("expunctio text", expunctio.toString());
   }

}
