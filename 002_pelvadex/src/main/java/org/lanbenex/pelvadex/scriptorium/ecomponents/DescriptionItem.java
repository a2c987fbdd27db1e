/*
 * Composite item meant to hold one child that is an ontology reference, a reading or a reading
 * reference. The three setters all go through set, which removes every child before adding the new
 * one, so setting one kind replaces whichever kind was there. getType probes the children in a
 * fixed order and toString delegates to the child that getType picks.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class DescriptionItem
	 extends EditionComposite< DescriptionItem >
	implements ComponentFactory< DescriptionItem >
{
	public DescriptionItem() { /*Deliberately empty*/ }

	public DescriptionItem( Description parent ) { super( parent ); }
	
	public DescriptionItem( Element element ) { super( element ); }

	/**
	 * Passes a fresh OntologyReference to getFirstNodeByType to name the wanted type; the same is
	 * done for Reading and ReadingReference below.
	 */
	public OntologyReference getOntologyReference()
	{
		return getFirstNodeByType(
				new OntologyReference() );
	}
	
	public Reading getReading()
	{
		return getFirstNodeByType( new Reading() );
	}
	
	public ReadingReference getReadingReference()
	{
		return getFirstNodeByType(
				new ReadingReference() );
	}
	
	/**
	 * Children are cleared first so the item ends with only the new node; addChild may throw
	 * ValidationException after the removal has happened.
	 */
	private void set( EditionComponent< ? > edition_node )
		throws ValidationException
	{
		removeAllChildren();
		addChild( edition_node );
	}
	
	public void setAsOntologyReference( OntologyReference ontology_reference )
		throws ValidationException
	{
		set( ontology_reference );
	}
	
	public void setAsReading( Reading reading )
		throws ValidationException
	{
		set( reading );
	}
	
	public void setAsReadingReference( ReadingReference reading_reference )
		throws ValidationException
	{
		set( reading_reference );
	}
	
	public static enum DescriptionItemType
	{
		READING_TYPE,
		READING_REFERENCE_TYPE,
		ONTOLOGY_REFERENCE_TYPE
	}
	
	/**
	 * Order matters: if more than one kind were present, ontology reference wins over reading,
	 * which wins over reading reference. Null means no child of any of the three kinds.
	 */
	public DescriptionItemType getType()
	{
		DescriptionItemType type = null;
		if( getOntologyReference() != null )
		{
			type = DescriptionItemType.ONTOLOGY_REFERENCE_TYPE;
		}
		else if( getReading() != null )
		{
			type = DescriptionItemType.READING_TYPE;
		}
		else if( getReadingReference() != null )
		{
			type = DescriptionItemType.READING_REFERENCE_TYPE;
		}
		
		return type;
	}
	
	/**
	 * Empty string when getType is null; otherwise the text of the child of the chosen type.
	 */
	@Override
	public String toString()
	{
		String ret_value = "";
		if( getType() != null )
		{
			switch( getType() )
			{
				case READING_TYPE:
					ret_value = getReading().toString();
					break;
				case READING_REFERENCE_TYPE:
					ret_value = getReadingReference().toString();
					break;
				case ONTOLOGY_REFERENCE_TYPE:
					ret_value = getOntologyReference().toString();
					break;
			}
		}
		return ret_value;
	}

	@Override
	public DescriptionItem make( Element element )
	{
		return new DescriptionItem( element );
	}

	@Override public String getElementName() { return "descriptionitem"; }

	@Override public void accept( EditionVisitor visitor ) { visitor.visit( this ); }
}
