package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * The <tt>citation</tt> XML element 
 * that holds a citation.
 */
public class Citation extends NonemptyValuedComposite<Citation>
    implements ComponentFactory<Citation>
{

  /**
   * The attribute containing the citation id.
   */
  private static final String CITATION_ID_ATTRIBUTE = "id";

  /**
   * The attribute containing the citation proposition.
   */
  private static final String PROPOSITION_ATTRIBUTE = "proposition";

  /**
   * Creates a <tt>Citation</tt>.
   */
  public Citation()
  {
    super();
  }

  
  /**
   * Derives a new <tt>Citation</tt> component from an existing edition 
   * component. It appends itself to the parent edition component.
   * @param parent the parent edition component
   */
  public Citation(EditionComponent<?> parent)
  {
    super(parent);
  }


  /**
   * Instatiates a new <tt>Citation</tt> component from an existing <tt>Element</tt>.
   * @param element a concrete {@link Element} object
   */
  public Citation(Element element)
  {
    super(element);
  }


  /**
   * Sets the id of this <tt>Citation</tt> object.
   * @param id a string representing the id
   */
  public void setId(String id)
  {
    // The id is a separate attribute from the citation's value.
    setStringAttribute(CITATION_ID_ATTRIBUTE,id);
  }


  /**
   * Gets the <tt>Citation</tt> id.
   * @return <tt>String</tt> the value assigned to the citation attribute
   */
  public String getId()
  {
    return getStringAttribute(CITATION_ID_ATTRIBUTE);
  }


  /**
   * Sets the proposition of a citation, e.g. that it is expounded 
   * for its significance or applicability.
   * @param proposition a string representing the proposition
   */
  public void setProposition(String proposition)
  {
    // The proposition is a separate attribute from both the id and the value.
    setStringAttribute(PROPOSITION_ATTRIBUTE,proposition);
  }


  /**
   * Gets the <tt>Citation</tt> proposition.
   * @return <tt>String</tt> the value assigned to the proposition attribute
   */
  public String getProposition()
  {
    return getStringAttribute(PROPOSITION_ATTRIBUTE);
  }


  /**
   * Gets a label representation of this <tt>Citation</tt> object. 
   * It returns the expression <code>$id: $value - $proposition</code>.
   * @return <tt>String</tt> the labelled content value
   */
  public String toString()
  {
    // The proposition must be non-null here, because its length is read below.
    String proposition = getProposition();
    // String.valueOf turns a null id into "null". For id "B", value "text" and an empty
    // proposition the result is "B: text"; with proposition "p" it is "B: text - p".
    return new StringBuilder(String.valueOf(getId()))
               .append(": ")
               .append(getValue())
               .append(proposition.length()>0?" - "+proposition:"").toString();
  }


  /**
   * Implements the prototype method (Gamma et al. 1995, p. 117).
   * @param element out-of-tree <tt>Element</tt> object from which a new 
   * <tt>EditionComponent</tt> is derived
   */
  public Citation make(Element element)
  {
    return new Citation(element);
  }


  /**
   * Gets the <tt>Element</tt> tagname for <tt>eC</tt> components.
   * @return <tt>string</tt> the tagname string
   */
  public String getElementName()
  {
    // Must match the tag of the wrapped elements.
    return "citation";
  }


  /**
   * Lets the given visitor visit this component.
   * @param visitor the visitor that will visit this component
   */
  public void accept(EditionVisitor visitor)
  {
    // Double dispatch selects the visit overload for Citation.
    visitor.visit(this);
  }

}
