/*
 * ECBuilder that creates an EllipseAction component by passing the given DOM element to its
 * constructor.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ndraft.actions.EllipseAction;
import org.w3c.dom.Element;

class EclipseActionBuilder implements ECBuilder
{
	@Override
	public EditionComponent< ? > buildComponent( Element element )
	{
		return new EllipseAction( element );
	}	
}
