/*
 * Window holding a single image editor panel, created once at 500 by 200; setup loads the chosen
 * image from the model into the panel and then shows the window.
 */
package org.lanbenex.pelvadex.scriptorium.gui.images;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Image;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

/**
 * Encapsulates one {@link ImagePanel}.
 *
 */
public class ImageFrame extends ScriptoriumFrame<ImagePanel> {
	public static final long serialVersionUID = 1L;

	public ImageFrame() {
		ImagePanel panel = new ImagePanel();
		setPanel(panel);
		setSize(500, 200);
	}
	
	public void setup(GenericSelectionModel<Image> images, int image_index) {
		ImagePanel panel = getPanel();
		panel.setup(images, image_index);
		setVisible(true);
	}
}
