package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * The <tt>content</tt> XML element that holds content 
 * of the edition element. 
 */
public class Content extends EditionComposite<Content> 
  implements ComponentFactory<Content>
{

  /**
   * Creates a Content component that has no element given by the caller.
   */
  public Content()
  {
    super();
  }

  
  /**
   * Instatiates a new <tt>Content</tt> component from an existing <tt>Element</tt>.
   * @param element a concrete {@link Element} object
   */
  public Content(Element element)
  {
    super(element);
  }


  /**
   * Creates a new <tt>Content</tt> component.
   * @param parent the parent edition component
   */
  public Content(EditionComponent<?> parent) 
  {
    super(parent);
  }



  public List<Annotation> getAnnotations()
  {
    // Each getter here builds a throwaway prototype only to select nodes of its type. The
    // prototype is never attached.
    Annotation annotation = new Annotation();
    return getNodesByType(annotation);
  }


  public List<Image> getImages()
  {
    Image image = new Image();
    return getNodesByType(image);
  }


  public List<Drawing> getDrawings()
  {
    Drawing drawing = new Drawing();
    return getNodesByType(drawing);
  }

  
  public List<Variant> getVariants()
  {
    Variant variant = new Variant();
    return getNodesByType(variant);
  }


  public List<Comment> getComments()
  {
    Comment comment = new Comment();
    return getNodesByType(comment);
  }


  public List<Folium> getFolia()
  {
    Folium folio = new Folium();
    return getNodesByType(folio);
  }


  public List<Name> getNames()
  {
    Name name = new Name();
    return getNodesByType(name);
  }


  public List<Place> getPlaces()
  {
    Place place = new Place();
    return getNodesByType(place);
  }


  public List<MathConcept> getMathConcepts()
  {
    MathConcept mathConcept = new MathConcept();
    return getNodesByType(mathConcept);
  }


  public List<Work> getWorks()
  {
    Work work = new Work();
    return getNodesByType(work);
  }


  public List<Tongue> getTongues()
  {
    Tongue tongue = new Tongue();
    return getNodesByType(tongue);
  }


  public List<DateToken> getDateTokens()
  {
    DateToken dateToken = new DateToken();
    return getNodesByType(dateToken);
  }


  public List<Formula> getFormulas()
  {
    Formula formula = new Formula();
    return getNodesByType(formula);
  }


  public List<Citation> getCitations()
  {
    Citation citation = new Citation();
    return getNodesByType(citation);
  }


  /**
   * Sets the <code>order</code> attribute of <code>Numerable</code> objects
   * in the given list. The order is based on the list index.
   * @param numerables a list of <code>Numerable</code> objects
   */
  private static void setOrder(List<? extends Numerable> numerables)
  {
    // Numbering starts at 1, not 0. Three units in list order get orders 1, 2 and 3.
    int order=1;
    for (Numerable numerable : numerables)
    {
      numerable.setOrder(order);
      order++;
    }
  }
  

  /**
   * Gets the list of <code>unit</code> XML components contained 
   * by this edition.
   * @return a list of <code>unit</code> objects
   */
  public List<Unit> getUnits()
  {
    Unit unit = new Unit();
    // The cast is unchecked, so the list's element type is not verified at runtime.
    @SuppressWarnings("unchecked")
    List<Unit> units = (List<Unit>)getNodesByType(unit);
    // Reading units also rewrites their order attributes, so every call renumbers them by their
    // current list order.
    setOrder(units);
    return units;
  }

  
  /**
   * Gets the list of <code>teiblock</code> XML components contained 
   * by this edition.
   * @return a list of <code>teiblock</code> objects
   */
  public List<TextPart> getTextParts()
  {
    TextPart part = new TextPart();
    @SuppressWarnings("unchecked")
    List<TextPart> parts = (List<TextPart>)getNodesByType(part);
    // Text parts are renumbered on every read, like units. The other getters leave order
    // untouched.
    setOrder(parts);
    return parts;
  }


  /**
   * Gets the list of <code>enunciatio</code> XML components contained 
   * by this edition.
   * @return a list of <code>enunciatio</code> objects
   */
  public List<Enunciatio> getEnunciationes()
  {
    Enunciatio part = new Enunciatio();
    return getNodesByType(part);
  }


  /**
   * Gets the list of <code>expunctio</code> XML components contained 
   * by this edition.
   * @return a list of <code>expunctio</code> objects
   */
  public List<Expunctio> getExpunctiones()
  {
    Expunctio part = new Expunctio();
    return getNodesByType(part);
  }


  /**
   * Gets the list of <code>crux</code> XML components contained 
   * by this edition.
   * @return a list of <code>crux</code> objects
   */
  public List<Crux> getCruces()
  {
    Crux part = new Crux();
    return getNodesByType(part);
  }


  /**
   * Gets the list of <code>integratio</code> XML components contained 
   * by this edition.
   * @return a list of <code>integratio</code> objects
   */
  public List<Integratio> getIntegrationes()
  {
    Integratio part = new Integratio();
    return getNodesByType(part);
  }

  
  /**
   * Implements the prototype method (Gamma et al. 1995, p. 117).
   * @param element out-of-tree <tt>Element</tt> object from which a new 
   * <tt>EditionComponent</tt> is derived
   */
  public Content make(Element element)
  {
    return new Content(element);
  }


  /**
   * Gets the <tt>Element</tt> tagname for <tt>eC</tt> components.
   * @return <tt>string</tt> the tagname string
   */
  public String getElementName()
  {
    // Must match the tag of the wrapped elements.
    return "content";
  }


  /**
   * Lets the given visitor visit this component.
   * @param visitor the visitor that will visit this component
   */
  public void accept(EditionVisitor visitor)
  {
    // Double dispatch selects the visit overload for Content.
    visitor.visit(this);
  }
  
}
