/*
 * A form that edits an edition's header: title, identifier, author, receiver and their places
 * chosen from the names and places ontologies, plus date, autographicy type and publication
 * details. The constructor loads localized label text, builds combo-box models whose first entry
 * is null to mean no choice, and lays out the widgets. setup copies the header into the widgets
 * and keeps it in a field. okAction later writes every widget back into that same header and
 * notifies the director, so setup must run before okAction.
 */
package org.lanbenex.pelvadex.scriptorium.gui.metadata;

import com.toedter.calendar.JDateChooser;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.lanbenex.pelvadex.itools.Tools;
import org.lanbenex.pelvadex.scriptorium.ecomponents.AutographicyType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Header;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyClass;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReferenceInterface;
import org.lanbenex.pelvadex.scriptorium.gui.AutographicyTypeRenderer;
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

public class MetadataPanel
        extends
            ScriptoriumPanel<EditionComponent<?>> {
    static final long serialVersionUID = 1L;

    /**
     * Set by setup and written by okAction and the four reference setters; it stays null until
     * setup has run.
     */
    private Header header;

    private JTextField titleField;

    private JTextField docIdField;

    private JComboBox authorField;

    private JComboBox authorPlaceField;

    private JComboBox receiverField;

    private JComboBox receiverPlaceField;

    private JDateChooser dateChooserField;

    private EnumComboBox<AutographicyType> autographicyMenu;

    private JTextField editorField;

    private JTextField publicationTitleField;

    private JTextField publisherField;

    private JTextField publicationYearField;

    private JTextField folderField;

    /**
     * Message shown by okAction when the date chooser holds no date.
     */
    private String invalidDate;

    /**
     * The text for this and the following label strings comes from initLocale, which the
     * constructor calls before any label is created.
     */
    private String title;

    private String docId;

    private String author;

    private String authorPlace;

    private String receiver;

    private String receiverPlace;

    private String dateLabelString;

    private String autographicyString;

    private String publicationString;

    private String editorString;

    private String publicationTitleString;

    private String publisherString;

    private String publicationYearString;

    private String folderString;

    /**
     * Kept so setup can resolve the header's author and receiver references to classes of this
     * ontology.
     */
    private Ontology namesOntology;

    /**
     * Both name models are built from the same list, whose position 0 holds the null entry added
     * in the constructor.
     */
    private DefaultGenericSelectionModel<OntologyClass> authorsList;

    private DefaultGenericSelectionModel<OntologyClass> receiversList;

    /**
     * Resolves the author-place and receiver-place references in setup, in the same way as the
     * names ontology.
     */
    private Ontology placesOntology;

    private DefaultGenericSelectionModel<OntologyClass> authorPlacesList;

    private DefaultGenericSelectionModel<OntologyClass> receiverPlacesList;

    public MetadataPanel(final ScriptoriumFrame<?> frame) {
        // Must come first: the label strings it fills are read a few lines below and would still
        // be null otherwise.
        initLocale();

        Preferences preferences = Preferences.getInstance();

        EditionManager manager = EditionManager.getInstance();

        namesOntology = manager.getNamesOntology();
        List<OntologyClass> namesClasses = namesOntology.getClasses();
        // The leading null entry is the choice for no author or receiver; the setters remove the
        // header value when it is selected, and getPreSelectedOntologyIndex skips position 0.
        namesClasses.add(0, null);
        authorsList = new DefaultGenericSelectionModel<>(
                namesClasses);
        receiversList = new DefaultGenericSelectionModel<>(namesClasses);

        placesOntology = manager.getPlacesOntology();
        List<OntologyClass> placesClasses = placesOntology.getClasses();
        // Same null entry for places; both place models then use this one list.
        placesClasses.add(0, null);
        authorPlacesList = new DefaultGenericSelectionModel<>(
                placesClasses);

        receiverPlacesList = new DefaultGenericSelectionModel<>(
                placesClasses);
        int fontSize = preferences.getInteger("text_fields_font_size");
        Color editableBgColor = preferences.getColor(
                "text_fields_editable_bg_color");
        // All text fields share the font size and editable background colour read from the
        // preferences just above.
        titleField = Tools.setupTextField(this, fontSize, editableBgColor, frame);
        JLabel titleLabel = UITools.setupLabel(title, fontSize);

        docIdField = Tools.setupTextField(this, fontSize, editableBgColor, frame);
        JLabel docIdLabel = UITools.setupLabel(docId, fontSize);

        authorField = new JComboBox<>(authorsList);
        JLabel authorLabel = UITools.setupLabel(author, fontSize);
        authorPlaceField = new JComboBox<>(
                authorPlacesList);
        JLabel authorPlaceLabel = UITools.setupLabel(authorPlace, fontSize);

        receiverField = new JComboBox<>(
                receiversList);
        JLabel receiverLabel = UITools.setupLabel(receiver, fontSize);
        receiverPlaceField = new JComboBox<>(
                receiverPlacesList);
        JLabel receiverPlaceLabel = UITools.setupLabel(receiverPlace, fontSize);

        // okAction treats a null date from this chooser as a missing date.
        dateChooserField = new JDateChooser();
        JLabel dateLabel = UITools.setupLabel(dateLabelString, fontSize);
        JLabel autographicyLabel = UITools.setupLabel(autographicyString, fontSize);
        AutographicyTypeRenderer autographicyTypeRenderer = new AutographicyTypeRenderer();
        // Lists the AutographicyType constants drawn by AutographicyTypeRenderer; okAction maps
        // the selected position back through AutographicyType.values().
        autographicyMenu = new EnumComboBox<>(
                AutographicyType.class, autographicyTypeRenderer);

        editorField = Tools.setupTextField(this, fontSize, editableBgColor, frame);

        publicationTitleField = Tools.setupTextField(this, fontSize, editableBgColor, frame);

        publisherField = Tools.setupTextField(this, fontSize, editableBgColor, frame);

        publicationYearField = Tools.setupTextField(this, fontSize, editableBgColor, frame);

        folderField = Tools.setupTextField(this, fontSize, editableBgColor, frame);

        setLayout(new GridBagLayout());
        UITools.addComponent(this, titleLabel, 0, 0, 1, 1, 1, 100, 2, 2);
        UITools.addComponent(this, titleField, 1, 0, 1, 1, 100, 100, 2, 2);
        UITools.addComponent(this, docIdLabel, 0, 1, 1, 1, 1, 100, 2, 2);
        UITools.addComponent(this, docIdField, 1, 1, 1, 1, 100, 100, 2, 2);

        UITools.addComponent(this, authorLabel, 0, 2, 1, 1, 1, 100, 2, 2);
        UITools.addComponent(this, authorField, 1, 2, 1, 1, 100, 100, 0, 2);
        UITools.addComponent(this, authorPlaceLabel, 0, 3, 1, 1, 1, 100, 2, 2);
        UITools.addComponent(this, authorPlaceField, 1, 3, 1, 1, 100, 100, 0, 2);
        UITools.addComponent(this, receiverLabel, 0, 4, 1, 1, 1, 100, 2, 2);
        UITools.addComponent(this, receiverField, 1, 4, 1, 1, 100, 100, 2, 2);
        UITools.addComponent(this, receiverPlaceLabel, 0, 5, 1, 1, 1, 100, 2, 2);
        UITools.addComponent(this, receiverPlaceField, 1, 5, 1, 1, 100, 100, 0, 2);
        UITools.addComponent(this, dateLabel, 0, 6, 1, 1, 1, 100, 2, 2);
        UITools.addComponent(this, dateChooserField, 1, 6, 1, 1, 100, 100, 2, 2);
        UITools.addComponent(this, autographicyLabel, 0, 7, 1, 1, 1, 100, 2, 2);
        UITools.addComponent(this, autographicyMenu, 1, 7, 1, 1, 100, 100, 0, 2);

        // Built only after the five publication text fields exist, since it places those same
        // fields in its own grid.
        JPanel editionPanel = buildEditionPanel(fontSize);
        UITools.addComponent(this, editionPanel, 0, 8, 2, 1, 100, 100, 1, 2);
    }

    /**
     * Groups the editor, publication title, publisher, year and folder rows in a sub-panel with
     * its own grid and a black titled border labelled with the publication string.
     */
    private JPanel buildEditionPanel(final int fontSize) {
        JLabel editorLabel = UITools.setupLabel(editorString, fontSize);

        JLabel publicationTitleLabel = UITools.setupLabel(
                publicationTitleString, fontSize);

        JLabel publisherLabel = UITools.setupLabel(publisherString, fontSize);

        JLabel publicationYearLabel = UITools.setupLabel(
                publicationYearString, fontSize);

        JLabel folderLabel = UITools.setupLabel(folderString, fontSize);

        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        panel.setBorder(new TitledBorder(new LineBorder(Color.BLACK),
                publicationString));

        UITools.addComponent(panel, editorLabel, 0, 8, 1, 1, 1, 100, 2, 2);
        UITools.addComponent(panel, editorField, 1, 8, 1, 1, 100, 100, 2, 2);
        UITools.addComponent(panel, publicationTitleLabel, 0, 9, 1, 1, 1, 100, 2, 2);
        UITools.addComponent(panel, publicationTitleField, 1, 9, 1, 1, 100, 100, 2, 2);
        UITools.addComponent(panel, publisherLabel, 0, 10, 1, 1, 1, 100, 2, 2);
        UITools.addComponent(panel, publisherField, 1, 10, 1, 1, 100, 100, 2, 2);
        UITools.addComponent(panel, publicationYearLabel, 0, 11, 1, 1, 1, 100, 2, 2);
        UITools.addComponent(panel, publicationYearField, 1, 11, 1, 1, 100, 100, 2, 2);
        UITools.addComponent(panel, folderLabel, 0, 12, 1, 1, 1, 100, 2, 2);
        UITools.addComponent(panel, folderField, 1, 12, 1, 1, 100, 100, 2, 2);
        return panel;
    }

    private void initLocale() {
        MessageCatalog catalog = new MessageCatalog();
        // The catalog is keyed by the runtime class name, so a subclass would load its own message
        // catalog.
        catalog.loadCatalog(this.getClass().getName());
        title = catalog.translate("title");
        docId = catalog.translate("documentId");
        author = catalog.translate("author");
        authorPlace = catalog.translate("authorPlace");
        receiver = catalog.translate("receiver");
        receiverPlace = catalog.translate("receiverPlace");
        dateLabelString = catalog.translate("date");
        invalidDate = catalog.translate("invalidDate");
        autographicyString = catalog.translate("autographicy");
        publicationString = catalog.translate("publication");
        editorString = catalog.translate("editor");
        publicationTitleString = catalog.translate(
                "publicationTitle");
        publisherString = catalog.translate("publisher");
        publicationYearString = catalog.translate("publicationYear");
        folderString = catalog.translate("folder");
    }

    /**
     * Copies every header value into the widgets and keeps the header for okAction. The four combo
     * selections come from getPreSelectedOntologyIndex, and the superclass setup runs last, after
     * all widgets are filled.
     */
    @Override
    public void setup(final ScriptoriumDirector director) {
        Edition edition = director.getEdition();
        header = edition.getHeader();

        titleField.setText(header.getTitle());
        docIdField.setText(header.getIdentifier());
        // An index of -1 clears the combo selection, which makes okAction remove the matching
        // header value unless the user picks an entry.
        authorField.setSelectedIndex(getPreSelectedOntologyIndex(
                header.getAuthor(), namesOntology, authorsList));
        authorPlaceField.setSelectedIndex(
                getPreSelectedOntologyIndex(
                        header.getAuthorPlace(), placesOntology, authorPlacesList));
        receiverField.setSelectedIndex(
                getPreSelectedOntologyIndex(
                        header.getReceiver(), namesOntology, receiversList));
        receiverPlaceField.setSelectedIndex(
                getPreSelectedOntologyIndex(
                        header.getReceiverPlace(), placesOntology, receiverPlacesList));
        dateChooserField.setDate(header.getDate());
        autographicyMenu.setSelectedItem(header.getAutographicyType());
        editorField.setText(header.getEditor());
        publicationTitleField.setText(header.getPublicationTitle());
        publisherField.setText(header.getPublisher());
        publicationYearField.setText(header.getPublicationYear());
        folderField.setText(header.getFolder());
        super.setup(director);
    }

    /**
     * Finds where the header's reference sits in a combo model. A null reference gives 0, the null
     * entry, or -1 for an empty model. A reference the ontology resolves gives the position of the
     * last equal class from 1 upward, or -1 if none matches; one it cannot resolve gives -1.
     * Example: model [null, A, B] and a reference resolving to B give 2.
     */
    private int getPreSelectedOntologyIndex(
            final OntologyReferenceInterface reference,
            final Ontology ontology,
            final GenericSelectionModel<OntologyClass> model) {
        int index = -1;
        if (reference != null) {
            OntologyClass o_class = ontology.getOntologyClass(reference);
            if (o_class != null) {
                // Position 0 holds the null entry, so the scan starts at 1 and never calls equals
                // on it; with no break, a later equal class overrides an earlier one.
                for (int ii = 1; ii < model.getSize(); ii++) {
                    OntologyClass current = model.get(ii);
                    if (current.equals(o_class)) {
                        index = ii;
                    }
                }
                return index;
            }
        } else if (model.getSize() > 0) {
            index = 0;
        }
        return index;
    }

    /**
     * Writes every widget back into the header stored by setup, then has the director refresh the
     * summary and report the change. It returns true in every case, even when the date was empty.
     */
    @Override
    public boolean okAction() {
        header.setTitle(titleField.getText());
        header.setIdentifier(docIdField.getText());
        setAuthor();
        setAuthorPlace();
        setReceiver();
        setReceiverPlace();
        Date date = dateChooserField.getDate();
        // An empty date is reported in a message box with no parent window, and the date is
        // removed from the header; the form is not rejected.
        if (date == null) {
            JOptionPane.showMessageDialog(null, invalidDate);
            header.removeDate();
        } else {
            header.setDate(date);
        }

        // The selected position is used directly as an index into AutographicyType.values(), so an
        // item must be selected and the menu must list the constants in enum order.
        int selectedIndex = autographicyMenu.getSelectedIndex();
        AutographicyType autographicyType = AutographicyType.values()[selectedIndex];
        header.setAutographicyType(autographicyType);
        header.setEditor(editorField.getText());

        header.setPublicationTitle(
                publicationTitleField.getText());

        header.setPublisher(publisherField.getText());
        header.setPublicationYear(publicationYearField.getText());
        header.setFolder(folderField.getText());

        // The director is notified only after every header field has been written.
        ScriptoriumDirector director = getDirector();
        director.updateSummaryPanel();
        director.valueChanged(this);
        return true;
    }

    /**
     * Replaces the author with a new reference owned by the header and carrying the selected class
     * id, or removes it when the null entry or nothing is selected; the three setters below follow
     * the same pattern.
     */
    private void setAuthor() {
        OntologyClass selection = (OntologyClass) authorField.getSelectedItem();
        if (selection != null) {
            OntologyReference reference = new OntologyReference(
                    header);
            reference.setOntologyId(selection.getId());
            header.setAuthor(reference);
        } else {
            header.removeAuthor();
        }
    }

    /**
     * Same pattern for the author's place, using the places combo.
     */
    private void setAuthorPlace() {
        OntologyClass selection = (OntologyClass) authorPlaceField.getSelectedItem();
        if (selection != null) {
            OntologyReference reference = new OntologyReference(
                    header);
            reference.setOntologyId(selection.getId());
            header.setAuthorPlace(reference);
        } else {
            header.removeAuthorPlace();
        }
    }

    /**
     * Same pattern for the receiver, chosen from the names ontology.
     */
    private void setReceiver() {
        OntologyClass selection = (OntologyClass) receiverField.getSelectedItem();
        if (selection != null) {
            OntologyReference reference = new OntologyReference(
                    header);
            reference.setOntologyId(selection.getId());
            header.setReceiver(reference);
        } else {
            header.removeReceiver();
        }
    }

    /**
     * Same pattern for the receiver's place; a null selection removes it from the header.
     */
    private void setReceiverPlace() {
        OntologyClass selection = (OntologyClass) receiverPlaceField.getSelectedItem();
        if (selection != null) {
            OntologyReference reference = new OntologyReference(
                    header);
            reference.setOntologyId(selection.getId());
            header.setReceiverPlace(reference);
        } else {
            header.removeReceiverPlace();
        }
    }
}
