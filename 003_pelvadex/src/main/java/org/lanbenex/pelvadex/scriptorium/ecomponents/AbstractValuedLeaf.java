package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.w3c.dom.Element;

/**
 * The base class for components that have a meaningful value in an <tt>Element</tt> attribute. 
 * That is, their content is not simply their typed text. 
 */
public abstract class AbstractValuedLeaf<T extends EditionComponent<T>> extends
    EditionLeaf<T>
{

  /**
   * The name of the attribute corresponding to the content value.
   */
  private String contentName;


  /**
   * Creates an abstract valued leaf (see the <tt>Image</tt> components for an example). 
   * It creates an <tt>Element</tt> and sets it as the one to handle.
   * @param contentName the name of the attribute that contains the value proper
   */
  public AbstractValuedLeaf(String contentName)
  {
    // Names the attribute that getValue() and setValue() use. The value lives in this attribute,
    // not in the element's text.
    this.contentName = contentName;
  }


  /**
   * Instatiates a new valued leaf component from an existing <tt>Element</tt>.
   * @param element a concrete {@link Element} object
   * @param contentName the name of the attribute that contains the value proper
   */
  public AbstractValuedLeaf(Element element, String contentName)
  {
    super(element);
    this.contentName = contentName;
  }


  /**
   * Derives a new child <tt>Element</tt> from an existing parent <tt>Element</tt>. 
   * Appends the new element to the parent.
   * @param parent a <tt>Element</tt> object to whom the newly created 
   * <tt>Element</tt> is appended
   * @param contentName the name of the attribute that contains the value proper
   */
  public AbstractValuedLeaf(EditionComponent<?> parent, String contentName)
  {
    super(parent);
    this.contentName = contentName;
  }


  /**
   * Sets the content value associated to the <tt>Element</tt>.
   * @param value the content value to set
   */
  public void setValue(String value)
  {
    // Overwrites any earlier value of the content attribute.
    setStringAttribute(contentName,value);
  }


  /**
   * Gets the content value associated to the <tt>Element</tt>.
   * @return <tt>string</tt> the content value
   */
  public String getValue()
  {
    return getStringAttribute(contentName);
  }


  /**
   * Gets the content value.
   * @return <tt>string</tt> the content value
   */
  public String toString()
  {
    // The textual form is the attribute value, not the typed text.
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
    // This is always 1, whatever the value's length. A leaf named "pic.png" still counts as one
    // character in the text, not seven.
    return 1;
  }

}
