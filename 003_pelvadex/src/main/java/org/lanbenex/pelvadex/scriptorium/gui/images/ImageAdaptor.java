/*
 * Binds the content's images to a selection model by wrapping the content in an ImagesHandler and
 * passing that handler, with the selector, to SelectionModelAdaptor.
 */
package org.lanbenex.pelvadex.scriptorium.gui.images;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Image;
import org.lanbenex.pelvadex.ui.panel.SelectionModelAdaptor;
import org.lanbenex.pelvadex.ui.Selector;

public class ImageAdaptor
extends SelectionModelAdaptor<Image> {
private static final long serialVersionUID = 1L;

public ImageAdaptor(Content content, Selector selector) {
	super(new ImagesHandler(content),selector);
	}

} // end of class
