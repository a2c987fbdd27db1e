/*
 * Lets the user pick a keyword for a glyph group from the keywords ontology in two steps. setup
 * loads the ontology's class types into the types list and registers a TypesSelectionListener.
 * Choosing a type then calls setSelectedIndex, which fills the keywords list with that type's
 * children. okAction turns the selected keyword into an OntologyReference on the group and
 * rebuilds the GroupKeywordsArea that opened the window. setup must run before any selection or
 * okAction, because group, ontology and types are assigned only there.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.groups.keywords;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyClass;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.SelectionListener;
import org.lanbenex.pelvadex.ui.UIConstants;
import org.lanbenex.pelvadex.ui.UITools;

public class KeywordsPanel extends ScriptoriumPanel<EditionComponent<?>> {

    private static final long serialVersionUID = 1L;
    private Ontology ontology;
    private GlyphGroup group;
    /**
     * Class types in the same order as the types list, so a list index maps straight to an entry
     * here.
     */
    private List<OntologyClass> types;
    /**
     * Null until the first type is selected, and okAction returns false while it is null.
     */
    private GenericSelectionModel<OntologyClass> keywordsModel;
    private TypesArea typesArea;
    private KeywordsArea keywordsArea;
    private String typesString;
    private String keywordsString;
    private String keywordBelongsString;
    private GroupKeywordsArea groupKeywordsArea;

    public KeywordsPanel() {
        // Must come first: the titled borders below read typesString and keywordsString, which
        // stay null until the catalog has been loaded.
        initLocale();
        typesArea = new TypesArea();
        keywordsArea = new KeywordsArea();
        LineBorder border = new LineBorder(Color.BLACK);
        TitledBorder typesBorder = new TitledBorder(border, typesString);
        typesArea.setBorder(typesBorder);
        TitledBorder keywordsBorder = new TitledBorder(border, keywordsString);
        keywordsArea.setBorder(keywordsBorder);
        setLayout(new GridBagLayout());
        UITools.addComponent(this, typesArea, 0, 1, 1, 1, 100, 100, 1, 2);
        UITools.addComponent(this, keywordsArea, 0, 2, 2, 1, 100, 100, 1, 2);
    }

    private void initLocale() {
        MessageCatalog catalog = new MessageCatalog();
        String locale = Preferences.getInstance().getProperty("locale");
        catalog.loadCatalog(getClass().getName(), locale);
        typesString = catalog.translate("types");
        keywordsString = catalog.translate("keywords");
        keywordBelongsString = catalog.translate("keywordBelongs");
    }

    public void setup(GlyphGroup group, GroupKeywordsArea groupKeywordsArea) {
        this.group = group;
        this.groupKeywordsArea = groupKeywordsArea;
        EditionManager manager = EditionManager.getInstance();
        ontology = manager.getKeywordsOntology();
        types = ontology.getClassTypes();
        DefaultGenericSelectionModel<OntologyClass> typesModel =
            new DefaultGenericSelectionModel<OntologyClass>(types);
        typesArea.setup(typesModel);
        // Every setup call builds a fresh types model, so the listener is attached anew to each
        // new model.
        SelectionListener typesSelectionListener = new TypesSelectionListener(this);
        typesModel.addSelectionListener(typesSelectionListener);
    }

    public void setSelectedIndex(int selectedIndex) {
        // selectedIndex must lie within types; for example, index 2 picks the third type, and the
        // keywords list then shows that type's children in the ontology.
        OntologyClass selectedType = types.get(selectedIndex);
        List<OntologyClass> keywords = ontology.getChildren(selectedType);
        setKeywordsArea(keywords);
    }

    private void setKeywordsArea(List<OntologyClass> keywords) {
        // The field is replaced, so okAction reads the keyword selection from this newest model
        // only.
        keywordsModel =
            new DefaultGenericSelectionModel<OntologyClass>(keywords);
        keywordsArea.setup(keywordsModel);
    }

    @Override
    public boolean okAction() {
        // Keywords are matched by ontology id; if the group already references this id, a warning
        // is shown and false is returned, otherwise the reference is added and true is returned.
        // With no keyword selected, nothing is added and false is returned.
        if (keywordsModel == null) {
            return false;
        }
        OntologyClass keyword = keywordsModel.getSelectedElement();
        if (keyword == null) {
            return false;
        }
        String keywordId = keyword.getId();
        List<OntologyReference> references = group.getOntologyReferences();
        boolean notAlready = true;
        for (OntologyReference reference : references) {
            String id = reference.getOntologyId();
            // keywordId is the receiver of equals, so a reference whose ontology id is null simply
            // does not match.
            if (keywordId.equals(id)) {
                notAlready = false;
                notAddable();
                break;
            }
        }
        if (notAlready) {
            addKeywordToReferences(keywordId, references);
        }
        return notAlready;
    }

    private void addKeywordToReferences(String keywordId, List<OntologyReference> references) {
        OntologyReference newReference = new OntologyReference(group);
        newReference.setOntologyId(keywordId);
        references.add(newReference);
        group.addOntologyReference(newReference);
        // Emptying the keywords list means another keyword can be picked only after a type is
        // selected again.
        List<OntologyClass> emptyKeywords = new ArrayList<OntologyClass>();
        setKeywordsArea(emptyKeywords);
        // Rebuilds the group's list from group.getOntologyReferences(), so the new keyword shows
        // up in the area that opened this window.
        groupKeywordsArea.setup(group);
    }

    private void notAddable() {
        UIConstants uiConstants = UIConstants.getInstance();
        // A null parent makes the dialog use a default frame instead of this window; the title
        // comes from UIConstants.
        JOptionPane.showMessageDialog(null, keywordBelongsString, uiConstants.warningString, JOptionPane.WARNING_MESSAGE);
    }
}
