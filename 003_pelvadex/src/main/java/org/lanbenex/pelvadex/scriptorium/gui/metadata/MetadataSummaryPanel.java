/*
 * Shows an edition header's title, author, receiver and date as one row of read-only labelled text
 * fields. The constructor calls initLocale for the label strings, the date format and the
 * protected background colour, then keeps the header and builds the layout. The fields stay empty
 * until setup runs. Setup re-reads the header and resolves the author and receiver references
 * through the names ontology from EditionManager. A missing author, receiver or date is shown as
 * "***".
 */
package org.lanbenex.pelvadex.scriptorium.gui.metadata;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Header;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyClass;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReferenceInterface;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UITools;

/**
 * One-line metadata summary panel
 * 
 */
public class MetadataSummaryPanel extends ScriptoriumPanel<Header> {

	/**
	 * Default serial version UID.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Taken from the edition once, in the constructor; setup reads it again on each call, so
	 * header changes made since the last call appear after the next setup.
	 */
	private Header header;

	// UI

	private JTextField titleField;
	private JTextField authorField;
	private JTextField receiverField;
	private JTextField dateField;

	// Localized strings

	private String titleString;
	private String authorString;
	private String receiverString;
	private String dateLabelString;

	// Parametrized

	/**
	 * Color for the (protected) text fields.
	 */
	private Color textFieldsProtectedBgColor;

	/**
	 * Static, so all instances share one format; each new panel replaces it with a medium date
	 * format for the current default locale.
	 */
	private static DateFormat DATE_FORMAT;

	public MetadataSummaryPanel(Edition edition) {

		// Must run before the labels and fields are built, because they read the strings and
		// background colour that initLocale assigns; otherwise they would get null values.
		initLocale();
		header = edition.getHeader();

		// Creates all user interface components.
		JLabel titleLabel = new JLabel(titleString, SwingConstants.RIGHT);
		JLabel authorLabel = new JLabel(authorString, SwingConstants.RIGHT);
		JLabel receiverLabel = new JLabel(receiverString, SwingConstants.RIGHT);
		JLabel dateLabel = new JLabel(dateLabelString, SwingConstants.RIGHT);
		titleField = new JTextField();
		authorField = new JTextField();
		receiverField = new JTextField();
		dateField = new JTextField();

		// Protects all fields.
		titleField.setEditable(false);
		titleField.setBackground(textFieldsProtectedBgColor);
		authorField.setEditable(false);
		authorField.setBackground(textFieldsProtectedBgColor);
		receiverField.setEditable(false);
		receiverField.setBackground(textFieldsProtectedBgColor);
		dateField.setEditable(false);
		dateField.setBackground(textFieldsProtectedBgColor);

		// Lays out components.
		// title | field | author | field | receiver | field | date | field |
		//
		setLayout(new GridBagLayout());
		UITools.addComponent(this, titleLabel, 0, 0, 1, 1, 1, 1, 0,
				2);
		UITools.addComponent(this, titleField, 1, 0, 1, 1, 100, 1, 2,
				2);
		UITools.addComponent(this, authorLabel, 2, 0, 1, 1, 1, 1, 0,
				2);
		UITools.addComponent(this, authorField, 3, 0, 1, 1, 100, 1, 2,
				2);
		UITools.addComponent(this, receiverLabel, 4, 0, 1, 1, 1, 1, 0,
				2);
		UITools.addComponent(this, receiverField, 5, 0, 1, 1, 100, 1, 2,
				2);
		UITools.addComponent(this, dateLabel, 6, 0, 1, 1, 1, 1, 0,
				2);
		UITools.addComponent(this, dateField, 7, 0, 1, 1, 10, 1, 2,
				2);

	}

	private void initLocale() {

		// Uses the JVM default locale, whereas NamePanel reads its locale from the "locale"
		// preference.
		Locale locale = Locale.getDefault();

		// Use the default locale's medium date format
		DATE_FORMAT = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);

		MessageCatalog catalog = new MessageCatalog();
		// Strings come from the catalog named after MetadataPanel, so this panel reuses that
		// catalog's title, author, receiver and date keys.
		catalog.loadCatalog(MetadataPanel.class.getName(), locale);

		titleString = catalog.translate("title");
		authorString = catalog.translate("author");
		receiverString = catalog.translate("receiver");
		dateLabelString = catalog.translate("date");

		Preferences preferences = Preferences.getInstance();
		textFieldsProtectedBgColor = preferences.getColor("text_fields_protected_bg_color");

	}

	/**
	 * Can be called again to refresh the fields from the current header state.
	 */
	public void setup() {

		String title = header.getTitle();
		EditionManager editionManager = EditionManager.getInstance();
		Ontology ontology = editionManager.getNamesOntology();
		OntologyReferenceInterface authorReference = header.getAuthor();
		OntologyReferenceInterface receiverReference = header.getReceiver();
		// A reference the ontology cannot resolve gives null here, and the setText calls below
		// turn null into the "***" placeholder.
		OntologyClass author = ontology.getOntologyClass(authorReference);
		OntologyClass receiver = ontology.getOntologyClass(receiverReference);
		Date date = header.getDate();
		// A null date shows "***"; any other date is formatted with the shared medium-style
		// format.
		String dateString = date == null ? "***" : DATE_FORMAT.format(date);

		// The title gets no placeholder; a null title just leaves the field empty.
		titleField.setText(title);
		authorField.setText(author == null ? "***" : author.toString());
		receiverField.setText(receiver == null ? "***" : receiver.toString());
		dateField.setText(dateString);

	}

}
