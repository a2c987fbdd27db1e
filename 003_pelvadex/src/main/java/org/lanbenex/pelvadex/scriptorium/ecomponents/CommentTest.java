/*
 * Tests that a Comment on a detached comment element returns the value set on it, through both
 * getValue and toString.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

/**
 * A test case for <tt>Comment</tt> components.
 */
public class CommentTest extends EditionComponentsCommonTestCase
{

  /**
   * The <tt>Comment</tt> object under test.
   */
  private Comment comment;

  
  protected void setUp() throws Exception
  {
    super.setUp();
    element = document.createElement("comment");
    comment=new Comment(element);
  }


  public void testToString()
  {
    // Each test sets its own value first, so neither depends on what the element held before.
    comment.setValue("a comment");
    assertEquals("a comment",comment.toString());
  }


  public void testSetGetValue()
  {
    comment.setValue("another comment");
    assertEquals("another comment",comment.getValue());
  }
  
}
