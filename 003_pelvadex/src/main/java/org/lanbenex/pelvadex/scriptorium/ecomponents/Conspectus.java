package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * The <tt>conspectus</tt> (short for <i>conspectus siglorum</i>) XML element 
 * describes the set of witness identifiers and descriptions pertaining to 
 * the apparatus entries. 
 * A conspectus may consist in a header where a set of manuscripts 
 * involved in the study are described by the <tt>witness</tt> elements.
 */
public class Conspectus extends EditionComposite<Conspectus> implements
    ComponentFactory<Conspectus>
{

  /**
   * Constructs a <tt>Conspectus</tt> component.
   */
  public Conspectus()
  {
    super();
  }

  
  /**
   * Derives a new conspectus component from an existing edition 
   * component. It appends itself to the parent edition component.
   * @param parent the parent edition component
   */
  public Conspectus(Edition parent)
  {
    // Unlike most components here, the parent must be an Edition, not any edition component.
    super(parent);
  }


  /**
   * Instatiates a new <tt>Conspectus</tt> component from an existing <tt>Element</tt>.
   * @param element a concrete {@link Element} object
   */
  public Conspectus(Element element)
  {
    super(element);
  }


  /**
   * Gets the <tt>witness</tt> components associated to 
   * this <tt>Conspectus</tt>.
   * @return <tt>List</tt> of <tt>Witness</tt> objects
   */
  public List<Witness> getWitnesses()
  {
    // The fresh Witness serves only as a type prototype for the search and is never attached.
    return getNodesByType(new Witness());
  }


  /**
   * Adds a <tt>witness</tt> to this <tt>Conspectus</tt> object. 
   * Validates the transaction first.
   * @param witness the <tt>Witness</tt> to be added
   * @throws ValidationException if validation fails
   */
  public void addWitness(Witness witness) throws ValidationException
  {
    // Validation happens inside addChild(), which raises ValidationException when the witness is
    // refused.
    addChild(witness);
  }


  /**
   * Removes a <tt>witness</tt> from this <tt>Conspectus</tt> object.
   * @param witness the <tt>Witness</tt> to be removed
   */
  public void removeWitness(Witness witness)
  {
    removeChild(witness);
  }


  /**
   * Replaces a <tt>witness</tt> from this <tt>Conspectus</tt> object with 
   * a new <tt>Witness</tt> object.
   * Validates the transaction first.
   * @param old_witness the removed <tt>Witness</tt> 
   * @param new_witness the added <tt>Witness</tt> 
   * @throws ValidationException if validation fails
   */
  public void replaceWitness(Witness old_witness, Witness new_witness) throws ValidationException
  {
    // old_witness should currently be a child of this conspectus.
    replaceChild(old_witness, new_witness);
  }


  /**
   * Implements the prototype method (Gamma et al. 1995, p. 117).
   * @param element out-of-tree <tt>Element</tt> object from which a new 
   * <tt>EditionComponent</tt> is derived
   */
  public Conspectus make(Element element)
  {
    // Binds a new Conspectus to the given element, as the factory contract describes.
    return new Conspectus(element);
  }


  /**
   * Gets the <tt>Element</tt> tagname for <tt>eC</tt> components.
   * @return <tt>string</tt> the tagname string
   */
  public String getElementName()
  {
    // Must match the tag of the wrapped elements.
    return "conspectus";
  }


  /**
   * Lets the given visitor visit this component.
   * @param visitor the visitor that will visit this component
   */
  public void accept(EditionVisitor visitor)
  {
    // Double dispatch selects the visit overload for Conspectus.
    visitor.visit(this);
  }

}
