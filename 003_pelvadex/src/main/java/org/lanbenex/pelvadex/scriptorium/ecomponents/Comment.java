package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * The <tt>comment</tt> XML element, that holds non-critical study.
 */
public class Comment extends ValuedLeaf<Comment> 
  implements ComponentFactory<Comment>
{


  /**
   * Creates a <tt>Comment</tt>.
   */ 
  public Comment()
  {
    super();
  }


  /**
   * Instantiates a <tt>Comment</tt> component from an 
   * existing <tt>Element</tt>.
   * @param element a concrete {@link Element} object
   */
  public Comment(Element element)
  {
    super(element);
  }


  /**
   * Derives a new comment component from an existing edition 
   * component. It appends itself to the parent edition component.
   * @param parent the parent <tt>EditionComponent</tt>
   */
  public Comment(EditionComponent<?> parent)
  {
    super(parent);
  }


  /**
   * Gets the content value associated to the <tt>Element</tt>.
   * @return <tt>string</tt> the content value
   */
  public String toString()
  {
    // The textual form is the stored value.
    return getValue();
  }


  /**
   * Gets the content length. The contributed content per se is a character, 
   * so the returned length is one. This simplifies the identification of 
   * valued leaf components wrt other valued components, whose content contains 
   * all of their descendant valued components. 
   * @return <tt>int</tt> the length of the text
   */
  public int getTextLength()
  {
    // This is always 1, whatever the length of the comment's value. The comment occupies a single
    // character in the text.
    return 1;
  }


  /**
   * Lets the given visitor visit this component.
   * @param visitor the visitor that will visit this component
   */
  public void accept(EditionVisitor visitor)
  {
    // Double dispatch selects the visit overload for Comment.
    visitor.visit(this);
  }


  /**
   * Implements the prototype method (Gamma et al. 1995, p. 117).
   * @param element out-of-tree <tt>Element</tt> object from which a new 
   * <tt>EditionComponent</tt> is derived
   */
  public Comment make(Element element)
  {
    // Binds a new Comment to the given element, as the factory contract describes.
    return new Comment(element);
  }


  /**
   * Gets the <tt>Element</tt> tagname for <tt>eC</tt> components.
   * @return <tt>string</tt> the tagname string
   */
  public String getElementName()
  {
    // Must match the tag of the wrapped elements.
    return "comment";
  }
}
