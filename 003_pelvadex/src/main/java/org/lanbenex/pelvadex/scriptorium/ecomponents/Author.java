package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * The <tt>sender</tt> (i.e., <tt>author</tt>) XML element 
 * seat for an agent contributing text units or properties to the manuscript. 
 * Agents are typically persons or institutions.
 */
public class Author extends
    OntologyReferenceNonvaluedComposite<Author> implements ComponentFactory<Author>
{

  
  /**
   * Creates an <tt>Author</tt>.
   */
  public Author()
  {
    super();
  }

  
  /**
   * Instatiates a new <tt>Author</tt> component from an existing <tt>Element</tt>.
   * @param element a concrete {@link Element} object
   */
  public Author(Element element)
  {
    super(element);
  }


  /**
   * Derives a new <tt>Author</tt> component from an existing edition 
   * component. It appends itself to the parent edition component.
   * @param parent the parent <tt>EditionComponent</tt>
   */
  public Author(EditionComponent<?> parent) 
  {
    super(parent);
  }


  /**
   * Gets a string description of the current object.
   * @return <tt>string</tt> a labelled list of ontology ids
   */
  public String toString()
  {
    // The label says "author" while the XML tag is "sender". The references list supplies the rest
    // of the text.
    return new StringBuilder("author: "+
                             getOntologyReferences().toString())
                             .toString();
  }


  /**
   * Lets the given visitor visit this component.
   * @param visitor the visitor that will visit this component
   */
  public void accept(EditionVisitor visitor)
  {
    // Double dispatch selects the visit overload for Author.
    visitor.visit(this);
  }


  /**
   * Implements the prototype method (Gamma et al. 1995, p. 117).
   * @param element out-of-tree <tt>Element</tt> object from which a new 
   * <tt>EditionComponent</tt> is derived
   */
  public Author make(Element element)
  {
    // Binds a new Author to the given element, as the factory contract describes.
    return new Author(element);
  }


  /**
   * Gets the <tt>Element</tt> tagname for <tt>eC</tt> components.
   * @return <tt>string</tt> the tagname string
   */
  public String getElementName()
  {
    // The tag is "sender", not "author". Element lookups and creation must use this name.
    return "sender";
  }

}
