/*
 * Shows a read-only, single-row summary of the edition header: title, author, receiver and date.
 * The constructor loads the localized labels from MetadataPanel's catalog, reads the protected
 * background colour and builds non-editable fields. It keeps the header and the one ontology it is
 * given. setup reads the header's current values each time it is called and writes them into the
 * fields, with "***" standing for a missing author, receiver or date.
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
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UITools;

public class MetadataSummaryPanel extends ScriptoriumPanel<Header> {

    public static final long serialVersionUID = 1;

    private Header header;

    private JTextField titleField;

    private JTextField authorField;

    private JTextField receiverField;

    private JTextField dateField;

    private String titleString;

    private String authorString;

    private String receiverString;

    private String dateLabelString;

    private Color textFieldsProtectedBgColor;

    private Ontology ontology;

    /**
     * Static, so every instance shares it; each construction reassigns it from the default locale
     * that applies at that moment.
     */
    private static DateFormat DATE_FORMAT;

    public MetadataSummaryPanel(Edition edition, Ontology ontology) {
	// Must run first: it sets the label strings and textFieldsProtectedBgColor, which the
	// following lines use.
	initLocale();
	header = edition.getHeader();
	JLabel titleLabel = new JLabel(titleString, SwingConstants.RIGHT);
	JLabel authorLabel = new JLabel(authorString, SwingConstants.RIGHT);
	JLabel receiverLabel = new JLabel(receiverString, SwingConstants.RIGHT);
	JLabel dateLabel = new JLabel(dateLabelString, SwingConstants.RIGHT);
	titleField = new JTextField();
	authorField = new JTextField();
	receiverField = new JTextField();
	dateField = new JTextField();
	titleField.setEditable(false);
	titleField.setBackground(textFieldsProtectedBgColor);
	authorField.setEditable(false);
	authorField.setBackground(textFieldsProtectedBgColor);
	receiverField.setEditable(false);
	receiverField.setBackground(textFieldsProtectedBgColor);
	dateField.setEditable(false);
	dateField.setBackground(textFieldsProtectedBgColor);
	setLayout(new GridBagLayout());
	// Labels and fields alternate across columns 0 to 7 of one row. Labels have weight 1 and the
	// three text fields weight 100; the date field's weight of 10 keeps it narrower.
	UITools.addComponent(this, titleLabel, 0, 0, 1, 1, 1, 1, 0, 2);
	UITools.addComponent(this, titleField, 1, 0, 1, 1, 100, 1, 2, 2);
	UITools.addComponent(this, authorLabel, 2, 0, 1, 1, 1, 1, 0, 2);
	UITools.addComponent(this, authorField, 3, 0, 1, 1, 100, 1, 2, 2);
	UITools.addComponent(this, receiverLabel, 4, 0, 1, 1, 1, 1, 0, 2);
	UITools.addComponent(this, receiverField, 5, 0, 1, 1, 100, 1, 2, 2);
	UITools.addComponent(this, dateLabel, 6, 0, 1, 1, 1, 1, 0, 2);
	UITools.addComponent(this, dateField, 7, 0, 1, 1, 10, 1, 2, 2);
	// setup resolves both the author and the receiver through this single ontology.
	this.ontology = ontology;
    }

    private void initLocale() {
	Locale locale = Locale.getDefault();
	DATE_FORMAT = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
	MessageCatalog catalog = new MessageCatalog();
	// Reuses MetadataPanel's catalog so that the summary's label text matches the full editor.
	catalog.loadCatalog(MetadataPanel.class.getName(), locale);
	titleString = catalog.translate("title");
	authorString = catalog.translate("author");
	receiverString = catalog.translate("receiver");
	dateLabelString = catalog.translate("date");
	Preferences preferences = Preferences.getInstance();
	textFieldsProtectedBgColor = preferences.getColor("text_fields_protected_bg_color");
    }

    /**
     * Reads the header fresh on each call, so calling it after the header changes brings the
     * fields up to date.
     */
    public void setup() {
	String title = header.getTitle();
	OntologyReferenceInterface authorReference = header.getAuthor();
	OntologyReferenceInterface receiverReference = header.getReceiver();
	OntologyClass author = ontology.getOntologyClass(authorReference);
	OntologyClass receiver = ontology.getOntologyClass(receiverReference);
	Date date = header.getDate();
	String dateString;
	if (date == null) {
	    // Placeholder shown when the header has no date; the same text marks an author or receiver
	    // that does not resolve to a class.
	    dateString = "***";
	} else {
	    // Uses the medium date style of the locale captured in initLocale.
	    dateString = DATE_FORMAT.format(date);
	}
	titleField.setText(title);
	authorField.setText(author == null ? "***" : author.toString());
	receiverField.setText(receiver == null ? "***" : receiver.toString());
	dateField.setText(dateString);
    }

}
