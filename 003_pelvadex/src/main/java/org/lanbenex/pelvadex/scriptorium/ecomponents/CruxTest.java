package org.lanbenex.pelvadex.scriptorium.ecomponents;

/**
 * A test case for {@link Crux} components.
 */
public class CruxTest extends EditionComponentsCommonTestCase
{

  /**
   * The {@link Crux} object under test.
   */
  private Crux crux;

  
  /**
   * The {@link Text} object under test.
   */
  private Text text;

  
  protected void setUp() throws Exception
  {
    super.setUp();
    crux = new Crux(document.createElement("crux"));
    text = new Text(document.createElement("text"));
    text.setValue("crux text");
    // The text is added as content, so the crux's only child is a "content" component, not the
    // text itself.
    crux.addContent(text);
  }



  public void testPass()
  {
    assertNotNull(crux);
    // Exactly one child is expected, the content wrapper.
    assertEquals(1,crux.getChildren().size());
    EditionComponent<?> component = (EditionComponent<?>) crux.getChildren().get(0);
    assertEquals("content",component.getElementName());
  }

  
  public void testToString()
  {
    // The crux's string form is the text held in its content.
    assertEquals("crux text",crux.toString());
  }


}
