/*
 * Non-empty valued composite stored as "date_token" that keeps an optional date as text in its
 * "date" attribute. setDate and getDate both use a medium date and medium time format for the UK
 * locale, so a value written by one is read back by the other; removeDate clears the attribute.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class DateToken
	extends NonemptyValuedComposite< DateToken >
	implements ComponentFactory< DateToken >, Serializable
{
	private static final long serialVersionUID = 1L;
	
	private static final String DATE_ATTRIBUTE_NAME = "date";
	
	public DateToken() { /* Deliberately empty */ }

	public DateToken( EditionComponent< ? > parent )
	{
		super( parent );
	}
	
	public DateToken( Element element ) { super( element ); }

	@Override public void accept( EditionVisitor visitor ) { visitor.visit( this ); }
	
	/**
	 * A new DateFormat is made on each call because DateFormat instances are not thread-safe;
	 * milliseconds are not in the medium pattern, so they are lost on storage.
	 */
	public void setDate( Date date )
	{
		DateFormat dateFormat =
			DateFormat.getDateTimeInstance(
				DateFormat.MEDIUM,
				DateFormat.MEDIUM,
				Locale.UK );
		setStringAttribute( DATE_ATTRIBUTE_NAME, dateFormat.format( date ) );
	}
	
	public void removeDate()
	{
		setStringAttribute( DATE_ATTRIBUTE_NAME, "" );
	}
	
	/**
	 * Returns null when the stored text does not match the pattern, including after removeDate,
	 * since an empty string cannot be parsed.
	 */
	public Date getDate()
	{
		String dateString = getStringAttribute( DATE_ATTRIBUTE_NAME );
		DateFormat dateFormat = DateFormat.getDateTimeInstance(
				DateFormat.MEDIUM,
				DateFormat.MEDIUM,
				Locale.UK );
		Date date;
		try
		{
			date = dateFormat.parse( dateString );
		}
		catch( ParseException exc )
		{
			date = null;
		}
		return date;
	}

	@Override public String getElementName() { return "date_token"; }
	@Override public DateToken make( Element element ) { return new DateToken( element ); }
}
