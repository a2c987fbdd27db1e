package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * The <tt>crux</tt> XML element that typically denotes 
 * a textual piece whose editorial choice is subordinated to interpretation. 
 * A supplied text is typically encoded inside a crux. 
 */
public class Crux extends ValuedComposite<Crux> implements ComponentFactory<Crux> 
{


  /**
   * Creates a new <tt>Crux</tt> component.
   */
  public Crux()
  {
    super();
  }


  /**
   * Creates a new <tt>Crux</tt> component.
   * @param parent the parent edition component
   */
  public Crux(EditionComponent<?> parent) 
  {
    // Per its javadoc, this constructor appends the new crux to the given parent.
    super(parent);
  }


  /**
   * Instatiates a new <tt>Crux</tt> component from an existing <tt>Element</tt>.
   * @param element a concrete {@link Element} object
   */
  public Crux(Element element)
  {
    super(element);
  }


  /**
   * Lets the given visitor visit this component.
   * @param visitor the visitor that will visit this component
   */
  public void accept(EditionVisitor visitor)
  {
    // Double dispatch selects the visit overload for Crux.
    visitor.visit(this);
  }


  /**
   * Implements the prototype method (Gamma et al. 1995, p. 117).
   * @param element out-of-tree <tt>Element</tt> object from which a new 
   * <tt>EditionComponent</tt> is derived
   */
  public Crux make(Element element)
  {
    // Binds a new Crux to the given element, as the factory contract describes.
    return new Crux(element);
  }


  /**
   * Gets the <tt>Element</tt> tagname for <tt>eC</tt> components.
   * @return <tt>string</tt> the tagname string
   */
  public String getElementName()
  {
    // Must match the tag of the wrapped elements.
    return "crux";
  }

}
