/*
 * ECBuilder that turns a DOM element into a ComputeAction component by handing the element to its
 * constructor.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;
import org.w3c.dom.Element;

class ActionBuilder implements ECBuilder
{
	@Override
	public EditionComponent< ? > buildComponent( Element element )
	{
		return new ComputeAction( element );
	}	
}
