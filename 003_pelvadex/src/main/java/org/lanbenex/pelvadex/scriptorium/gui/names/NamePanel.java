/*
 * Edits one name taken from a selection model. Inherited from OntologyRefererPanel, the
 * names-ontology tree tags the name, and a text field holds its comment. The constructor builds
 * the label, tree scroll pane and comment field from the font size and editable colour in
 * Preferences. Setup binds the ontology, the referer, the highlighted label text and the comment.
 * okAction runs the inherited action, then writes the field back into the name, so setup must run
 * before okAction.
 */
package org.lanbenex.pelvadex.scriptorium.gui.names;

import java.awt.Color;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Name;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyRefererPanel;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.scriptorium.services.Highlighter;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

/**
 * {@link Name} panel with a tree panel referring to the names ontology in
 * order to tag the selected name, plus a text field in which to comment the
 * referred name.
 * 
 */
public class NamePanel extends OntologyRefererPanel<Name> {

	/**
	 * Default serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The name chosen by the last setup call; okAction writes the comment back into this object.
	 */
	private Name name;

	// UI
	private JLabel nameLabel;
	private JTextField commentField;
	private JLabel commentLabel;

	// Localized strings
	private String commentString;

	/**
	 * Unique constructor.
	 */
	public NamePanel() {

		JScrollPane scrollPane = createScrollPane(
				2);

		Preferences preferences = Preferences.getInstance();
		int fontSize = preferences.getInteger("text_fields_font_size");
		Color color = preferences.getColor("text_fields_editable_bg_color");

		// Runs before the comment label is created, because that label takes commentString.
		initLocale(preferences);

		// Creates all user interface components.
		nameLabel = UITools.setupLabel("", fontSize);
		commentLabel = UITools.setupLabel(commentString, fontSize);
		commentField = UITools.setupTextField(
				fontSize, color);

		// Lays out components.
		// | name |
		// | scroll |
		// | comment | field |
		//
		setLayout(new GridBagLayout());
		UITools.addComponent(this, nameLabel, 0, 0, 2, 1, 100, 1,
				2, 2);
		UITools.addComponent(this, scrollPane, 0, 1, 2, 1, 100, 100,
				1, 2);
		UITools.addComponent(this, commentLabel, 0, 2, 1, 1, 1, 1, 0,
				2);
		UITools.addComponent(this, commentField, 1, 2, 1, 1, 100, 1, 2,
				2);

	}

	private void initLocale(Preferences preferences) {

		// The locale comes from the "locale" preference rather than the JVM default.
		String locale = preferences.getProperty("locale");

		MessageCatalog catalog = new MessageCatalog();
		catalog.loadCatalog(getClass().getName(), locale);
		commentString = catalog.translate("comment");

	}

	public void setup(GenericSelectionModel<Name> names,
			int index) {

		EditionManager editionManager = EditionManager.getInstance();
		Ontology ontology = editionManager.getNamesOntology();

		// Each setup sets the ontology first, then the referer, then calls selectIndices.
		// TextPartPanel drives the inherited panel in the same order.
		setOntology(ontology);

		name = names.get(index);

		setReferer(name);

		// The label text is built by a Highlighter keyed to the names ontology visiting the name,
		// not by the name's own toString.
		Highlighter highlighter = new Highlighter(OntologyInitialiser.NAMES);
		highlighter.visit(name);
		String text = highlighter.getText();
		nameLabel.setText(text);

		selectIndices();

		// Reset on every setup, so a reused frame never keeps the previous name's comment.
		String comment = name.getComment();
		commentField.setText(comment);

	}

	@Override
	public boolean okAction() {
		// The inherited action runs first; then the edited comment is copied into the name, and
		// true is returned in every case.
		super.okAction();

		String comment = commentField.getText();
		name.setComment(comment);

		return true;

	}

}
