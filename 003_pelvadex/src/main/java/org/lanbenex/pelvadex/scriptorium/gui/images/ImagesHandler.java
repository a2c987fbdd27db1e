/*
 * Serves the content's images to the selection model. Reads come straight from the content, and
 * removal detaches the image from the content and then normalizes it. Append, insertion,
 * replacement and moving down do nothing.
 */
package org.lanbenex.pelvadex.scriptorium.gui.images;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Image;
import org.lanbenex.pelvadex.ui.ElementsHandler;

class ImagesHandler
implements ElementsHandler<Image>
{
private Content content;

public ImagesHandler(Content content) {
	this.content = content;
	}

@Override
public List<Image> getElements() {
	return content.getImages();
	}

@Override
public void append(Image element) {
	}

@Override
public void addAfter(Image image, Image previous) {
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

} // end of class
