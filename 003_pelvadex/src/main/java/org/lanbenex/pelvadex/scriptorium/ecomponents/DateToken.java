package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

/**
 * Defines a date text inserted in the manuscript. 
 * It corresponds to the TEI <tt>date</tt> XML element
 */
public class DateToken extends
    NonemptyValuedComposite<DateToken> implements ComponentFactory<DateToken>
{

  /**
   * The name of the attribute that holds the date string.
   */
  private static final String DATE_ATTRIBUTE_NAME = "date";


  /**
   * Creates a  {@link DateToken} component.
   */
  public DateToken()
  {
    super();
  }

  
  /**
   * Creates a new {@link DateToken} object, provided an edition component exists. 
   * @param parent the parent edition component
   */
  public DateToken(EditionComponent<?> parent) 
  {
    super(parent);
  }


  /**
   * Instatiates a new {@link DateToken} component from an existing {@link Element}.
   * @param element a concrete {@link Element} object
   */
  public DateToken(Element element)
  {
    super(element);
  }


  /**
   * Lets the given visitor visit this component.
   * @param visitor the visitor that will visit this component
   */
  public void accept(EditionVisitor visitor)
  {
    visitor.visit(this);
  }


  /**
   * Sets the date associated to this token.
   * @param date the date of the token
   */
  public void setDate(Date date)
  {
    // A fixed UK locale and MEDIUM style keep the stored string readable by getDate() whatever the
    // default locale is. The time keeps seconds but drops milliseconds.
    DateFormat dateFormat = 
      DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM,Locale.UK);
    setStringAttribute
      (DATE_ATTRIBUTE_NAME,dateFormat.format(date));
  }


  /**
   * Removes a date from the token.
   */
  public void removeDate()
  {
    // An empty string does not parse, so getDate() then returns null.
    setStringAttribute(DATE_ATTRIBUTE_NAME,"");
  }


  /**
   * Gets the date of this token.
   * @return the date, or <tt>null</tt> if the stored string cannot be parsed
   */
  public Date getDate()
  {
    String dateString = getStringAttribute(DATE_ATTRIBUTE_NAME);
    // Must use the same style and locale as setDate(), or the stored string will not parse back.
    DateFormat dateFormat = 
      DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM,Locale.UK);
    Date date;
    try
    {
      // A missing, empty or differently formatted attribute makes getDate() return null, so
      // callers must handle null.
      date = dateFormat.parse(dateString);
    }
    catch (ParseException exc)
    {
      date=null;
    }
    return date;
  }


  /**
   * Gets the <tt>Element</tt> tagname for <tt>eC</tt> components.
   * @return <tt>string</tt> the tagname string
   */
  public String getElementName()
  {
    // The tag is "date_token". Element lookups and creation must use this name.
    return "date_token";
  }


  /**
   * Implements the prototype method (Gamma et al. 1995, p. 117).
   * @param element out-of-tree <tt>Element</tt> object from which a new 
   * <tt>EditionComponent</tt> is derived
   */
  public DateToken make(Element element)
  {
    // Binds a new DateToken to the given element, as the factory contract describes.
    return new DateToken(element);
  }


}
