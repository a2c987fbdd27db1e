/*
 * Builds an edition component from a given DOM element.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.w3c.dom.Element;

interface ECBuilder
{
	public EditionComponent< ? > buildComponent( Element element );
}
