package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * The <tt>sender_place</tt> (i.e., <tt>author_place</tt>) XML element 
 * that gives information about the place where a text is edited. 
 * This place object is a reference to an ontology entry. 
 */
public class AuthorPlace extends
    OntologyReferenceNonvaluedComposite<AuthorPlace> implements ComponentFactory<AuthorPlace>
{

  
  /**
   * Creates an <tt>AuthorPlace</tt>.
   */
  public AuthorPlace()
  {
    super();
  }

  
  /**
   * Instatiates a new author place component from 
   * an existing <tt>Element</tt>.
   * @param element a concrete {@link Element} object
   */
  public AuthorPlace(Element element)
  {
    super(element);
  }


  /**
   * Derives a new author place component from an existing edition 
   * component. It appends itself to the parent edition component.
   * @param parent the parent <tt>EditionComponent</tt>
   */
  public AuthorPlace(EditionComponent<?> parent) 
  {
    super(parent);
  }


  /**
   * Gets a string description of the current object.
   * @return <tt>string</tt> a labelled list of ontology ids
   */
  public String toString()
  {
    // The label says "author_place" while the XML tag is "sender_place". The references list
    // supplies the rest of the text.
    return new StringBuilder("author_place: "+
                             getOntologyReferences().toString())
                             .toString();
  }


  /**
   * Lets the given visitor visit this component.
   * @param visitor the visitor that will visit this component
   */
  public void accept(EditionVisitor visitor)
  {
    // Double dispatch selects the visit overload for AuthorPlace.
    visitor.visit(this);
  }


  /**
   * Implements the prototype method (Gamma et al. 1995, p. 117).
   * @param element out-of-tree <tt>Element</tt> object from which a new 
   * <tt>EditionComponent</tt> is derived
   */
  public AuthorPlace make(Element element)
  {
    // Binds a new AuthorPlace to the given element, as the factory contract describes.
    return new AuthorPlace(element);
  }


  /**
   * Gets the <tt>Element</tt> tagname for <tt>eC</tt> components.
   * @return <tt>string</tt> the tagname string
   */
  public String getElementName()
  {
    // The tag is "sender_place", not "author_place". Element lookups and creation must use this
    // name.
    return "sender_place";
  }

}
