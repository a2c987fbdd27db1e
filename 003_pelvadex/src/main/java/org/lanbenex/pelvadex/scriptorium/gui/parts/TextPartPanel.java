package org.lanbenex.pelvadex.scriptorium.gui.parts;

import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.ecomponents.TextPart;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyRefererPanel;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

/**
 * {@link TextPart} panel with a tree panel referring to the text parts ontology in
 * order to tag the selected text part.
 * 
 */
public class TextPartPanel extends OntologyRefererPanel<TextPart> {

	/**
	 * Default serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	// UI
	private JLabel textPartLabel;

	/**
	 * Unique constructor.
	 */
	public TextPartPanel() {

		// Only the font size is read. This panel has no localized strings and no comment field.
		Preferences preferences = Preferences.getInstance();
		int fontSize = preferences.getInteger("text_fields_font_size");

		// Creates all user interface components.
		textPartLabel = UITools.setupLabel("", fontSize);
		JScrollPane scrollPane = createScrollPane(0);

		// Lays out components.
		// | text part |
		// | scroll |
		//
		setLayout(new GridBagLayout());
		UITools.addComponent(this, textPartLabel, 0, 0, 1, 1,
				100, 1, 2, 2);
		UITools.addComponent(this, scrollPane, 0, 1, 1, 1, 100, 100,
				1, 2);

	}

	/**
	 * index must be valid in textParts. selectIndices() is called only after both the ontology and
	 * the referer have been set.
	 */
	public void setup(GenericSelectionModel<TextPart> textParts, int index) {

		EditionManager editionManager = EditionManager.getInstance();
		Ontology ontology = editionManager.getTextPartsOntology();

		setOntology(ontology);

		// The element itself is set as referer, so changes apply to the object held in the shared
		// model.
		TextPart textPart = textParts.get(index);

		setReferer(textPart);

		selectIndices();

	}

}
