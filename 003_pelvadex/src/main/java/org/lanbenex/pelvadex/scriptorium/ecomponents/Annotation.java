package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * The <tt>annotation</tt> XML element 
 * that holds marginal and interlinear annotations.
 */
public class Annotation extends ValuedLeaf<Annotation> implements
    ComponentFactory<Annotation>
{

  
  /**
   * Creates an <tt>Annotation</tt>.
   */
  public Annotation()
  {
    super();
  }

  
  /**
   * Instatiates an annotation component from an existing <tt>Element</tt>.
   * @param element a concrete {@link Element} object
   */
  public Annotation(Element element)
  {
    super(element);
  }


  /**
   * Derives a new annotation component from an existing edition 
   * component. It appends itself to the parent edition component.
   * @param parent the parent <tt>EditionComponent</tt>
   */
  public Annotation(EditionComponent<?> parent) 
  {
    super(parent);
  }


  /**
   * Lets the given visitor visit this component.
   * @param visitor the visitor that will visit this component
   */
  public void accept(EditionVisitor visitor)
  {
    // Double dispatch: the visit overload for Annotation is picked by the static type of this.
    visitor.visit(this);
  }


  /**
   * Implements the prototype method (Gamma et al. 1995, p. 117).
   * @param element out-of-tree <tt>Element</tt> object from which a new 
   * <tt>EditionComponent</tt> is derived
   */
  public Annotation make(Element element)
  {
    // Binds a new component to the given element, as the factory contract describes.
    return new Annotation(element);
  }


  /**
   * Gets the <tt>Element</tt> tagname for <tt>eC</tt> components.
   * @return <tt>string</tt> the tagname string
   */
  public String getElementName()
  {
    // Must match the tag of the elements this component wraps. The test creates "annotation"
    // elements to match.
    return "annotation";
  }

}
