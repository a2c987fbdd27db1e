/*
 * Edits one image's caption and its file reference. The file name field is read-only and changes
 * only through the choose button: actionPerformed asks the edition manager for an image file and
 * shows its URI relative to the edition's default image folder. setup loads the image at the given
 * index from the model. okAction writes the caption back to it, and the parsed URI too when the
 * field isn't empty. setup must run first, since image is null until then.
 */
package org.lanbenex.pelvadex.scriptorium.gui.images;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.file.FileSystemTools;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Image;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

public class ImagePanel extends ScriptoriumPanel<Image>  implements ActionListener {
	public static final long serialVersionUID = 1L;
	private Image image;
	private String imageFileNameString;
	private String fileChooseText;
	private String fileChooseTooltip;
	private String captionString;
	private JTextField imageFileName;
	private JButton fileChooseButton;
	private JTextField captionField;
	private JLabel captionLabel;
	/**
	 * Shared edition manager instance, fetched once in the constructor and used to open the image
	 * file chooser.
	 */
	private final EditionManager manager;

	public ImagePanel() {
		// Runs first so the label and button texts exist before the components are built from
		// them.
		initLocale();
		Preferences preferences = Preferences.getInstance();
		Color color = preferences.getColor("text_fields_editable_bg_color");
		int field_font_size = preferences.getInteger("text_fields_font_size");
		int label_font_size = preferences.getInteger("label_font_size");
		Color bgColor = preferences.getColor("text_fields_protected_bg_color");
		imageFileName = UITools.setupTextField(field_font_size, bgColor);
		imageFileName.setBackground(preferences.getColor("text_fields_protected_bg_color"));
		imageFileName.setEditable(false);
		JLabel imageFileNameLabel = UITools.setupLabel(imageFileNameString, label_font_size);
		fileChooseButton = UITools.setupButton(fileChooseText, fileChooseTooltip, this, true);
		captionLabel = UITools.setupLabel(captionString, label_font_size);
		captionField = UITools.setupTextField(field_font_size, color);
		setLayout(new GridBagLayout());
		setBorder(new LineBorder(Color.black));
		UITools.addComponent(this, imageFileNameLabel, 0, 0, 1, 1, 1, 100, 2, 2);
		UITools.addComponent(this, imageFileName, 1, 0, 1, 1, 100, 100, 2, 2);
		UITools.addComponent(this, fileChooseButton, 2, 0, 1, 1, 10, 100, 2, 2);
		UITools.addComponent(this, captionLabel, 0, 1, 1, 1, 1, 100, 2, 2);
		UITools.addComponent(this, captionField, 1, 1, 2, 1, 100, 100, 2, 2);
		manager = EditionManager.getInstance();
	}

	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		String locale = Preferences.getInstance().getProperty("locale");
		catalog.loadCatalog(getClass().getName(), locale);
		imageFileNameString = catalog.translate("imageFileName");
		fileChooseText = catalog.translate("fileChoose");
		fileChooseTooltip = catalog.translate("fileChooseTooltip");
		captionString = catalog.translate("description");
	}

	public void setup(GenericSelectionModel<Image> images, int image_index) {
		// The image taken from the model is the one that okAction and actionPerformed later work
		// on.
		image = images.get(image_index);
		String caption = image.getCaption();
		captionField.setText(caption);
		URI uri = image.getUri();
		imageFileName.setText(uri.toString());
	}

	@Override
	public boolean okAction() {
		super.okAction();
		String caption = captionField.getText();
		image.setCaption(caption);
		String filename = imageFileName.getText();
		// An empty field keeps the image's existing URI; any other text is parsed as a URI, and a
		// syntax error is rethrown unchecked as a RuntimeException.
		if(! filename.isEmpty()) {
			try {
				URI uri = new URI(filename);
				image.setUri(uri);
			} catch (URISyntaxException e) {
				throw new RuntimeException(e);
			}
		}
		return true;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		File imageFile = manager.chooseImageFile();
		// On a null result the field is left unchanged.
		if(imageFile != null) {
			Edition edition = image.getEdition();
			File defaultFolder = EditionManager.getImageDefaultFolder(edition);
			// The path is expressed against the edition's default image folder as computed by
			// FileSystemTools; the result is only shown here and reaches the image in okAction.
			URI uri = FileSystemTools.getRelativeURI(defaultFolder, imageFile);
			imageFileName.setText(uri.toString());
		}
	}

}
