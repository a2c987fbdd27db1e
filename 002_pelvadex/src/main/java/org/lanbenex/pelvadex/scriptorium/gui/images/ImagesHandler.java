/*
 * Adapts the content's image list for list views. getElements returns the content's images, and
 * remove deletes the given image from the content and then normalizes the content, leaving the
 * index argument unused.
 */
package org.lanbenex.pelvadex.scriptorium.gui.images;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Image;
import org.lanbenex.pelvadex.ui.ElementsHandler;

/**
 * Takes care of the organisation of the {@link Edition} {@link Image}s.
 *
 */
class ImagesHandler implements ElementsHandler<Image> {
	private static final long serialVersionUID = 1L;
	/**
	 * Content whose images are listed and from which removals are made.
	 */
	private Content content;

	public ImagesHandler(Content content) {
		this.content = content;
	}

	@Override
	public List<Image> getElements() {
		return content.getImages();
	}

	@Override
	public void append(Image image) {
	}

	@Override
	public void addAfter(Image subject, Image image) {
	}

	@Override
	public void remove(Image image, int index) {
		content.removeChild(image);
		content.normalize();
	}

	@Override
	public void set(int index, Image element) {
	}

	@Override
	public void moveDown(int index) {
	}
}
