/*
 * Valued composite that must not be empty, with an id and a proposition held as string attributes
 * under "id" and "proposition"; make rebuilds one from a DOM element.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.Serializable;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Citation
	extends NonemptyValuedComposite< Citation >
	implements ComponentFactory< Citation >, Serializable
{
	private static final long serialVersionUID = 1L;
	
	private static final String CITATION_ID_ATTRIBUTE = "id";
	private static final String PROPOSITION_ATTRIBUTE = "proposition";
	
	public Citation()
	{
		//Deliberately empty
	}

	public Citation( EditionComponent< ? > parent )
	{
		super( parent );
	}
	
	public Citation( Element element )
	{
		super( element );
	}
	
	public void setId( String id )
	{
		setStringAttribute( CITATION_ID_ATTRIBUTE, id );
	}
	
	public String getId()
	{
		return getStringAttribute( CITATION_ID_ATTRIBUTE );
	}
	
	public void setProposition( String proposition )
	{
		setStringAttribute( PROPOSITION_ATTRIBUTE, proposition );
	}
	
	public String getProposition()
	{
		return getStringAttribute( PROPOSITION_ATTRIBUTE );
	}

	/**
	 * Joins id, value and proposition, adding the proposition only when it is non-empty: id "c1",
	 * value "txt" and proposition "p" give "c1: txt - p", while an empty proposition gives "c1:
	 * txt".
	 */
	@Override
	public String toString()
	{
		String proposition = getProposition();
		return getId() + ": " + getValue()
			+ (( proposition.length() > 0 ) ? " - " + proposition : "" );
	}
	
	@Override public Citation make( Element element ) { return new Citation( element ); }
	@Override public String getElementName() { return "citation"; }
	@Override public void accept( EditionVisitor visitor ) { visitor.visit( this ); }
}
