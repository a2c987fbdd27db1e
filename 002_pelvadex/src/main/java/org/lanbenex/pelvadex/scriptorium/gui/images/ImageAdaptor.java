/*
 * Binds a selection model to the content's images through an ImagesHandler, so list reads and
 * removals go to the content; the selector is passed on unchanged.
 */
package org.lanbenex.pelvadex.scriptorium.gui.images;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Image;
import org.lanbenex.pelvadex.ui.Selector;
import org.lanbenex.pelvadex.ui.panel.SelectionModelAdaptor;

/**
 * {@link SelectionModelAdaptor} specialised for {@link Image}s.
 *
 */
public class ImageAdaptor extends SelectionModelAdaptor<Image> {

	private static final long serialVersionUID = 1L;

	public ImageAdaptor(Content content, Selector selector) {
		super(new ImagesHandler(content), selector);
	}
}
