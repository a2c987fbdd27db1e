/*
 * ECBuilder that creates an AxisAction component by passing the given DOM element to its
 * constructor.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ndraft.actions.AxisAction;
import org.w3c.dom.Element;

class AxisActionBuilder implements ECBuilder
{
	@Override
	public EditionComponent< ? > buildComponent( Element element )
	{
		return new AxisAction( element );
	}		
}
