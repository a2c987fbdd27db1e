/*
 * JUnit tests for Text, each built on a fresh "text" element: element name, length, value round
 * trip, insertion at offsets, and three-way splitting.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.List;

import org.w3c.dom.Element;

public class TextTest extends EditionComponentsCommonTestCase {
  
  private Text text;
  
  @Override
  protected void setUp() throws Exception {
    super.setUp();
    element = document.createElement("text");
    text = new Text(element);
  }
  
  public void testGetNodesName() {
    assertEquals("text", text.getElementName());
  }

  public void testGetTextLength() {
    text.setValue("the lord of the rings");
    // The length is the character count including spaces: "the lord of the rings" is
    // 3+1+4+1+2+1+3+1+5 = 21.
    assertEquals(21, text.getTextLength());
    text.setValue("the fellowship of the ring");
    assertEquals(26, text.getTextLength());
  }
  
  public void testSetGetValue() {
    text.setValue("peppa");
    assertEquals("peppa", text.getValue());
  }
    
  public void testInsertString() {
    text.setValue("peppa");
    // Offset 3 falls between "pep" and "pa", so the insert yields "pep" + "po pep" + "pa".
    text.insertString(3, "po pep");
    assertEquals("peppo peppa", text.getValue());
    text.insertString(0, "pippo ");
    assertEquals("pippo peppo peppa", text.getValue());
    // Offset 17 equals the current length of "pippo peppo peppa", so this insert appends at the
    // end.
    text.insertString(17, " pappa");
    assertEquals("pippo peppo peppa pappa", text.getValue());
  }
  
  public void testSplit() throws ImpossibleSplitException {
    Element t_element = document.createElement("text");
    Text splitText = new Text(t_element);
    splitText.setValue("my value");
    // Offset 2 with length 1 cuts "my value" into the text before the range, the single space
    // inside it, and the rest.
    List<Text> result = splitText.getSplittedText(2, 1);
    assertEquals("my", result.get(0).getValue());
    assertEquals(" ", result.get(1).getValue());
    assertEquals("value", result.get(2).getValue());
  }
}
