/*
 * Edits the edition header's metadata: title, identifier, author and receiver with their places
 * and "incerto" flags, date and date comment, document type, and publication. The constructor
 * loads the localized label strings and then builds combo models from the names, places and
 * publications ontologies, each with a null first entry. It lays everything out in a ten-row grid.
 * setup copies the header into the widgets, turning each ontology reference into a combo index.
 * okAction writes the widgets back into that header and then has the director refresh the summary
 * and register the change. The header field is assigned only in setup, so setup must run before
 * okAction.
 */
package org.lanbenex.pelvadex.scriptorium.gui.metadata;

import com.toedter.calendar.JDateChooser;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.util.Date;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.lanbenex.pelvadex.itools.Tools;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DocumentType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Header;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyClass;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReferenceInterface;
import org.lanbenex.pelvadex.scriptorium.gui.DocumentTypeRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.EnumComboBox;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

public class MetadataPanel extends ScriptoriumPanel<EditionComponent<?>> {

    static final long serialVersionUID = 1;

    /**
     * Assigned in setup from the director's edition; okAction writes every edited value back into
     * this object.
     */
    private Header header;

    private JTextField titleField;

    private JTextField docIdField;

    private JComboBox<?> authorField;

    private JCheckBox authorIncertoField;

    private JComboBox<?> authorPlaceField;

    private JComboBox<?> receiverField;

    private JCheckBox receiverIncertoField;

    private JComboBox<?> receiverPlaceField;

    private JDateChooser dateChooserField;

    private JTextField dateCommentField;

    private EnumComboBox<DocumentType> typeMenu;

    private JComboBox<?> publicationField;

    /**
     * Message shown by okAction when the date chooser is empty.
     */
    private String invalidDate;

    private String title;

    private String docId;

    private String author;

    private String authorPlace;

    private String receiver;

    private String receiverPlace;

    private String dateLabelString;

    private String dateComment;

    private String autographicyString;

    private String publicationString;

    private Ontology namesOntology;

    /**
     * Built from the same names list as receiversList, leading null included, so author and
     * receiver offer identical choices.
     */
    private DefaultGenericSelectionModel<OntologyClass> authorsList;

    private DefaultGenericSelectionModel<OntologyClass> receiversList;

    private Ontology placesOntology;

    /**
     * Shares the places list with receiverPlacesList, in the same way the two name models share
     * one list.
     */
    private DefaultGenericSelectionModel<OntologyClass> authorPlacesList;

    private DefaultGenericSelectionModel<OntologyClass> receiverPlacesList;

    private Ontology publicationsOntology;

    private DefaultGenericSelectionModel<OntologyClass> publicationsList;

    public MetadataPanel(ScriptoriumFrame<?> frame) {
	// Must come before the labels are created: they read title, docId and the other strings, which
	// stay null until initLocale fills them.
	initLocale();
	EditionManager manager = EditionManager.getInstance();
	// NAMES
	namesOntology = manager.getNamesOntology();
	List<OntologyClass> namesClasses = namesOntology.getClasses();
	// The null at index 0 is the "none" choice. getPreSelectedOntologyIndex maps a missing
	// reference to it, and the setters treat a null selection as removing the value.
	namesClasses.add(0, null);
	authorsList = new DefaultGenericSelectionModel<OntologyClass>(namesClasses);
	receiversList = new DefaultGenericSelectionModel<OntologyClass>(namesClasses);
	// PLACES
	placesOntology = manager.getPlacesOntology();
	List<OntologyClass> placesClasses = placesOntology.getClasses();
	placesClasses.add(0, null);
	authorPlacesList = new DefaultGenericSelectionModel<OntologyClass>(placesClasses);
	receiverPlacesList = new DefaultGenericSelectionModel<OntologyClass>(placesClasses);
	// PUBLICATIONS
	publicationsOntology = manager.getPublicationsOntology();
	List<OntologyClass> publicationsClasses = publicationsOntology.getClasses();
	publicationsClasses.add(0, null);
	publicationsList = new DefaultGenericSelectionModel<OntologyClass>(publicationsClasses);
	// PANEL
	Preferences preferences = Preferences.getInstance();
	int fontSize = preferences.getInteger("text_fields_font_size");
	Color editableBgColor = preferences.getColor("text_fields_editable_bg_color");
	titleField = Tools.setupTextField(this, fontSize, editableBgColor, frame);
	JLabel titleLabel = new JLabel(title, SwingConstants.RIGHT);
	docIdField = Tools.setupTextField(this, fontSize, editableBgColor, frame);
	JLabel docIdLabel = new JLabel(docId, SwingConstants.RIGHT);
	authorField = new JComboBox<>(authorsList);
	authorIncertoField = new JCheckBox("incerto");
	JLabel authorLabel = new JLabel(author, SwingConstants.RIGHT);
	authorPlaceField = new JComboBox<>(authorPlacesList);
	JLabel authorPlaceLabel = new JLabel(authorPlace, SwingConstants.RIGHT);
	receiverField = new JComboBox<>(receiversList);
	receiverIncertoField = new JCheckBox("incerto");
	JLabel receiverLabel = new JLabel(receiver, SwingConstants.RIGHT);
	receiverPlaceField = new JComboBox<>(receiverPlacesList);
	JLabel receiverPlaceLabel = new JLabel(receiverPlace, SwingConstants.RIGHT);
	dateChooserField = new JDateChooser();
	JLabel dateLabel = new JLabel(dateLabelString, SwingConstants.RIGHT);
	dateCommentField = Tools.setupTextField(this, fontSize, editableBgColor, frame);
	JLabel dateCommentLabel = new JLabel(dateComment, SwingConstants.RIGHT);
	JLabel autographicyLabel = new JLabel(autographicyString, SwingConstants.RIGHT);
	DocumentTypeRenderer autographicyTypeRenderer = new DocumentTypeRenderer();
	// okAction reads the selection back by position in DocumentType.values(), so this combo's item
	// order has to follow the enum's declaration order.
	typeMenu = new EnumComboBox<>(DocumentType.class, autographicyTypeRenderer);
	JLabel publicationLabel = new JLabel(publicationString, SwingConstants.RIGHT);
	publicationField = new JComboBox<>(publicationsList);
	// Column 0 holds right-aligned labels and columns 1 to 2 hold the fields, one row per item
	// from 0 to 9. On the author and receiver rows the combo takes only column 1, leaving column 2
	// for the "incerto" checkbox.
	setLayout(new GridBagLayout());
	UITools.addComponent(this, titleLabel, 0, 0, 1, 1, 1, 100, 2, 2);
	UITools.addComponent(this, titleField, 1, 0, 2, 1, 100, 100, 2, 2);
	UITools.addComponent(this, docIdLabel, 0, 1, 1, 1, 1, 100, 2, 2);
	UITools.addComponent(this, docIdField, 1, 1, 2, 1, 100, 100, 2, 2);
	UITools.addComponent(this, authorLabel, 0, 2, 1, 1, 1, 100, 2, 2);
	UITools.addComponent(this, authorField, 1, 2, 1, 1, 100, 100, 2, 2);
	// Horizontal weight 10 against the combo's 100 keeps the checkbox narrow while the combo
	// absorbs extra width.
	UITools.addComponent(this, authorIncertoField, 2, 2, 1, 1, 10, 100, 0, 2);
	UITools.addComponent(this, authorPlaceLabel, 0, 3, 1, 1, 1, 100, 2, 2);
	UITools.addComponent(this, authorPlaceField, 1, 3, 2, 1, 100, 100, 2, 2);
	UITools.addComponent(this, receiverLabel, 0, 4, 1, 1, 1, 100, 2, 2);
	UITools.addComponent(this, receiverField, 1, 4, 1, 1, 100, 100, 2, 2);
	UITools.addComponent(this, receiverIncertoField, 2, 4, 1, 1, 10, 100, 0, 2);
	UITools.addComponent(this, receiverPlaceLabel, 0, 5, 1, 1, 1, 100, 2, 2);
	UITools.addComponent(this, receiverPlaceField, 1, 5, 2, 1, 100, 100, 2, 2);
	UITools.addComponent(this, dateLabel, 0, 6, 1, 1, 1, 100, 2, 2);
	UITools.addComponent(this, dateChooserField, 1, 6, 2, 1, 100, 100, 2, 2);
	UITools.addComponent(this, dateCommentLabel, 0, 7, 1, 1, 1, 100, 2, 2);
	UITools.addComponent(this, dateCommentField, 1, 7, 2, 1, 100, 100, 2, 2);
	UITools.addComponent(this, autographicyLabel, 0, 8, 1, 1, 1, 100, 2, 2);
	UITools.addComponent(this, typeMenu, 1, 8, 2, 1, 100, 100, 2, 2);
	UITools.addComponent(this, publicationLabel, 0, 9, 1, 1, 1, 100, 2, 2);
	UITools.addComponent(this, publicationField, 1, 9, 2, 1, 100, 100, 2, 2);
    }

    private void initLocale() {
	MessageCatalog catalog = new MessageCatalog();
	// Loads the catalog named after the runtime class. MetadataSummaryPanel loads the catalog
	// named after this class too and reuses the keys title, author, receiver and date.
	catalog.loadCatalog(getClass().getName());
	title = catalog.translate("title");
	docId = catalog.translate("documentId");
	author = catalog.translate("author");
	authorPlace = catalog.translate("authorPlace");
	receiver = catalog.translate("receiver");
	receiverPlace = catalog.translate("receiverPlace");
	dateLabelString = catalog.translate("date");
	dateComment = catalog.translate("dateComment");
	invalidDate = catalog.translate("invalidDate");
	autographicyString = catalog.translate("autographicy");
	publicationString = catalog.translate("publication");
    }

    @Override
    public void setup(ScriptoriumDirector director) {
	Edition edition = director.getEdition();
	header = edition.getHeader();
	titleField.setText(header.getTitle());
	docIdField.setText(header.getIdentifier());
	// An index of -1 from the helper leaves the combo with no selection, which okAction then reads
	// as null and treats as removing the author.
	authorField.setSelectedIndex(getPreSelectedOntologyIndex(header.getAuthor(), authorsList, namesOntology));
	boolean authorIncerto = header.isAuthorIncerto();
	authorIncertoField.setSelected(authorIncerto);
	authorPlaceField.setSelectedIndex(getPreSelectedOntologyIndex(header.getAuthorPlace(), authorPlacesList, placesOntology));
	receiverField.setSelectedIndex(getPreSelectedOntologyIndex(header.getReceiver(), receiversList, namesOntology));
	boolean receiverIncerto = header.isReceiverIncerto();
	receiverIncertoField.setSelected(receiverIncerto);
	receiverPlaceField.setSelectedIndex(getPreSelectedOntologyIndex(header.getReceiverPlace(), receiverPlacesList, placesOntology));
	dateChooserField.setDate(header.getDate());
	dateCommentField.setText(header.getDateComment());
	// Selected by value rather than by index; okAction later converts the chosen index back to a
	// DocumentType by position.
	typeMenu.setSelectedItem(header.getDocumentType());
	publicationField.setSelectedIndex(getPreSelectedOntologyIndex(header.getPublication(), publicationsList, publicationsOntology));
	super.setup(director);
    }

    /**
     * Turns an optional reference into a combo index. A null reference gives 0, the leading null
     * entry, when the model is non-empty, and -1 otherwise. A non-null reference is first resolved
     * through the ontology. If it resolves, the model is scanned from 1 and the last equal class
     * wins; if no class resolves or none matches, the result is -1. Example: with model [null, A,
     * B], a reference to B gives 2 and a null reference gives 0.
     */
    private static int getPreSelectedOntologyIndex(OntologyReferenceInterface reference, GenericSelectionModel<OntologyClass> model, Ontology ontology) {
	int index = -1;
	if (reference != null) {
	    OntologyClass oClass = ontology.getOntologyClass(reference);
	    if (oClass != null) {
		// Starts at 1 because entry 0 is the null placeholder; calling equals on it would throw a
		// NullPointerException.
		for (int ii = 1; ii < model.getSize(); ++ii) {
		    OntologyClass current = model.get(ii);
		    if (current.equals(oClass)) {
			index = ii;
		    }
		}
	    }
	} else if (model.getSize() > 0) {
	    index = 0;
	}
	return index;
    }

    @Override
    public boolean okAction() {
	header.setTitle(titleField.getText());
	header.setIdentifier(docIdField.getText());
	setAuthor();
	// The incerto flags are stored on their own, whether or not an author or receiver is selected.
	boolean authIncerto = authorIncertoField.isSelected();
	boolean recIncerto = receiverIncertoField.isSelected();
	header.setAuthorIncerto(authIncerto);
	header.setReceiverIncerto(recIncerto);
	setAuthorPlace();
	setReceiver();
	setReceiverPlace();
	Date date = dateChooserField.getDate();
	if (date == null) {
	    // An empty date chooser shows the invalidDate message, and the header's date is then
	    // removed. Saving still continues and returns true.
	    JOptionPane.showMessageDialog(null, invalidDate);
	    header.removeDate();
	} else {
	    header.setDate(date);
	}
	header.setDateComment(dateCommentField.getText());
	int selectedIndex = typeMenu.getSelectedIndex();
	// Needs a selected item: a selected index of -1 would make this array access throw.
	DocumentType documentType = DocumentType.values()[selectedIndex];
	header.setDocumentType(documentType);
	setPublication();
	ScriptoriumDirector director = getDirector();
	// The summary panel is refreshed first, and then the director is told that this panel changed
	// the edition.
	director.updateSummaryPanel();
	director.valueChanged(this);
	return true;
    }

    /**
     * Builds a new OntologyReference, constructed with the header and carrying the selected
     * class's id. Each call makes a fresh object, so no two header fields receive the same
     * reference instance.
     */
    private OntologyReference setOntologyId(OntologyClass selection) {
	OntologyReference reference = new OntologyReference(header);
	String id = selection.getId();
	reference.setOntologyId(id);
	return reference;
    }

    /**
     * A null selection (the leading placeholder, or no selection after setup got -1) removes the
     * author. Any other selection is stored as a new reference to that class's id.
     */
    private void setAuthor() {
	OntologyClass selection = (OntologyClass) authorField.getSelectedItem();
	if (selection != null) {
	    OntologyReference reference = setOntologyId(selection);
	    header.setAuthor(reference);
	}
	else {
	    header.removeAuthor();
	}
    }

    /**
     * Same rule as setAuthor, applied to the author place and the places ontology list.
     */
    private void setAuthorPlace() {
	OntologyClass selection = (OntologyClass) authorPlaceField.getSelectedItem();
	if (selection != null) {
	    OntologyReference reference = setOntologyId(selection);
	    header.setAuthorPlace(reference);
	}
	else {
	    header.removeAuthorPlace();
	}
    }

    /**
     * Same rule as setAuthor, applied to the receiver.
     */
    private void setReceiver() {
	OntologyClass selection = (OntologyClass) receiverField.getSelectedItem();
	if (selection != null) {
	    OntologyReference reference = setOntologyId(selection);
	    header.setReceiver(reference);
	}
	else {
	    header.removeReceiver();
	}
    }

    /**
     * Same rule as setAuthor, applied to the receiver place.
     */
    private void setReceiverPlace() {
	OntologyClass selection = (OntologyClass) receiverPlaceField.getSelectedItem();
	if (selection != null) {
	    OntologyReference reference = setOntologyId(selection);
	    header.setReceiverPlace(reference);
	}
	else {
	    header.removeReceiverPlace();
	}
    }

    /**
     * Same rule as setAuthor, applied to the publication.
     */
    private void setPublication() {
	OntologyClass selection = (OntologyClass) publicationField.getSelectedItem();
	if (selection != null) {
	    OntologyReference reference = setOntologyId(selection);
	    header.setPublication(reference);
	}
	else {
	    header.removePublication();
	}
    }
}
