/*
 * Valued leaf stored as "comment" whose text is its value; whatever that value holds, it counts as
 * a single unit of text length.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.Serializable;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Comment
	  extends ValuedLeaf< Comment >
	implements ComponentFactory< Comment >, Serializable
{
	private static final long serialVersionUID = 1L;
	
	public Comment() { /*Deliberately empty*/ }
	
	public Comment( Element element ) { super( element ); }
	
	public Comment( EditionComponent< ? > parent ) { super( parent ); }

	@Override public String toString() { return getValue(); }
	/**
	 * Fixed at 1 rather than the value's length, so the comment occupies one position of text
	 * however long it is.
	 */
	@Override public int getTextLength() { return 1; }

	@Override public void accept( EditionVisitor visitor ) { visitor.visit( this ); }
	@Override public Comment make( Element element ) { return new Comment( element ); }
	@Override public String getElementName() { return "comment"; }
}
