/*
 * Leaf component carrying a value, stored under the element name "annotation"; make rebuilds one
 * from a DOM element, and the no-argument form serves as the empty prototype given to the
 * Annotation definer.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.Serializable;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Annotation
	  extends ValuedLeaf< Annotation >
	implements ComponentFactory< Annotation >, Serializable
{
	private static final long serialVersionUID = 1L;
	
	public Annotation()
	{
		//Deliberately empty
	}
	
	public Annotation( Element element )
	{
		super( element );
	}
	
	public Annotation( EditionComponent< ? > parent )
	{
		super( parent );
	}

	/**
	 * Double dispatch: the visitor's overload for Annotation is chosen at compile time here.
	 */
	@Override public void accept( EditionVisitor visitor ) { visitor.visit( this ); }
	@Override public Annotation make( Element element ) { return new Annotation( element ); }
	@Override public String getElementName() { return "annotation"; }
}
