/*
 * Lists the edition's images for removal and editing; adding is not offered. setup wraps the
 * director's edition content in an ImageAdaptor with this panel as selector, installs it as the
 * list model and sets an edition node renderer. Editing passes the model and the chosen index to
 * one image frame, which is built in the constructor and reused for every edit.
 */
package org.lanbenex.pelvadex.scriptorium.gui.images;

import java.awt.Color;

import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Image;
import org.lanbenex.pelvadex.scriptorium.gui.EditionNodeRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumListArea;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

public class ImagesPanel extends ScriptoriumListArea<Image>  {
	public static final long serialVersionUID = 1L;
	/**
	 * Created once per panel; each edit reloads it with the new index and shows it again.
	 */
	private ImageFrame imageFrame;

	/**
	 * Default constructor
	 */
	public ImagesPanel() {
		super(false, true, true);
		LineBorder lineBorder = new LineBorder(Color.black);
		setBorder(lineBorder);
		imageFrame = new ImageFrame();
	}

	@Override
	public void setup(ScriptoriumDirector director, Image image) {
		setDirector(director);
		Edition edition = director.getEdition();
		Content content = edition.getContent();
		GenericSelectionModel<Image> model = new ImageAdaptor(content, this);
		setup(model, image);
		EditionNodeRenderer renderer = new EditionNodeRenderer(OntologyInitialiser.NULL);
		setCellRenderer(renderer);
	}

	/**
	 * Impossible to add an image interactively.
	 */
	@Override
	public void addAction() {}

	@Override
	public void editAction(int image_index, Image image) {
		openImageFrame(image_index);
	}

	private void openImageFrame(int image_index) {
		GenericSelectionModel<Image> images = getModel();
		imageFrame.setup(images, image_index);
	}
}
