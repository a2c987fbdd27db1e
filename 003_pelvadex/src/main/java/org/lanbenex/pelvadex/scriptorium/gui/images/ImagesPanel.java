/*
 * Lists the edition's images through an ImageAdaptor, with this panel as its selector, and draws
 * entries with an EditionNodeRenderer built on OntologyInitialiser.NULL. Editing asks the
 * EditionManager for an image file. It stores that file on the image as a URI relative to the
 * default image folder of the image's edition. Adding does nothing.
 */
package org.lanbenex.pelvadex.scriptorium.gui.images;

import java.awt.Color;
import java.io.File;
import java.net.URI;

import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.file.FileSystemTool;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Image;
import org.lanbenex.pelvadex.scriptorium.gui.EditionNodeRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumListArea;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

public class ImagesPanel
extends ScriptoriumListArea<Image>
{
public static final long serialVersionUID = 1L;


public ImagesPanel() {
	super(false,true,true);
	LineBorder lineBorder = new LineBorder(Color.black);
	setBorder(lineBorder);
	}


// ------------------------------------------------------- setup methods


@Override
public void setup(ScriptoriumDirector director, Image selected) {
	// The director is stored here because this setup builds the model itself instead of handing
	// the director to a base setup.
	setDirector(director);
	Edition edition = director.getEdition();
	Content content = edition.getContent();
	GenericSelectionModel<Image> model = new ImageAdaptor(content,this);
	setup(model,selected);
	EditionNodeRenderer renderer = new EditionNodeRenderer(OntologyInitialiser.NULL);
	setCellRenderer(renderer);
	}


// ------------------------------------------------------- action methods


@Override
public void addAction() {
	}


@Override
public void editAction(int index, Image image) {
        EditionManager manager = EditionManager.getInstance();
        File imageFile = manager.chooseImageFile();
        // A null result from the chooser leaves the image's URI as it was.
        if (imageFile != null) {
		Edition edition = image.getEdition();
		// The folder comes from the image's own edition rather than the director's, and the stored
		// URI is relative to it rather than absolute.
		File defaultFolder = manager.getImageDefaultFolder(edition);
		URI uri = FileSystemTool.getRelativeURI(defaultFolder,imageFile);
		image.setUri(uri);
		}
	}

} // end of class
