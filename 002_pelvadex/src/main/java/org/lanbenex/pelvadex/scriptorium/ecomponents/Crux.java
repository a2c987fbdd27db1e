/*
 * Valued composite stored as "crux"; its no-argument form is the prototype for the
 * dagger-delimited definer in DefinersFactory.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.Serializable;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Crux
	  extends ValuedComposite< Crux >
	implements ComponentFactory< Crux >, Serializable
{
	private static final long serialVersionUID = 1L;

	public Crux() { /* Deliberately empty */ }

	public Crux( EditionComponent< ? > parent ) { super( parent ); }
	
	public Crux( Element element ) { super( element ); }
	
	/**
	 * The visitor's Crux overload is selected here by the static type of this.
	 */
	@Override public void accept( EditionVisitor visitor ) { visitor.visit( this ); }
	@Override public Crux make( Element element ) { return new Crux( element ); }
	@Override public String getElementName() { return "crux"; }
}
