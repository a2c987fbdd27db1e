/*
 * Lets the user pick a keyword from the keywords ontology and attach it to a glyph group. The
 * constructor builds two bordered lists, one of keyword types and one of keywords, and fetches the
 * ontology from the EditionManager. setup loads the ontology's class types into the types list and
 * registers a TypesSelectionListener, which calls setSelectedIndex to fill the keywords list with
 * the children of the chosen type. okAction checks the selected keyword against the group's
 * references by id, warns on a duplicate, and otherwise adds a new reference and refreshes the
 * GroupKeywordsArea given to setup.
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

/**
 * Panel que gestiona la edición de las palabras clave del ontología.
 * 
 * @see ScriptoriumPanel
 *
 */
public class KeywordsPanel extends ScriptoriumPanel<EditionComponent<?>> {

	private static final long serialVersionUID = 1L;

	/**
	 * Set once at construction; setup and setSelectedIndex read types and keywords from it.
	 */
	private Ontology ontology;
	private GlyphGroup group;
	/**
	 * Kept so setSelectedIndex can map an index from the types list back to the type it shows.
	 */
	private List<OntologyClass> types;
	/**
	 * Null until a type is first selected, which okAction treats as nothing chosen; replaced by a
	 * new model each time the keywords list is refreshed.
	 */
	private GenericSelectionModel<OntologyClass> keywordsModel;
	private TypesArea typesArea;
	private KeywordsArea keywordsArea;
	private String typesString;
	private String keywordsString;
	private String keywordBelongsString;
	/**
	 * Area to rebuild after a keyword is added, so the group's keyword list shows the new entry.
	 */
	private GroupKeywordsArea groupKeywordsArea;
	
	/**
	 * Constructor.
	 */
	public KeywordsPanel() {
		// Runs first because the border titles built below need the translated strings.
		this.initLocale();
		
		this.typesArea = new TypesArea();
		this.keywordsArea = new KeywordsArea();
		LineBorder border = new LineBorder(Color.BLACK);
		TitledBorder typesBorder = new TitledBorder(border, this.typesString);
		this.typesArea.setBorder(typesBorder);
		TitledBorder keywordsBorder = new TitledBorder(border, this.keywordsString);
		this.keywordsArea.setBorder(keywordsBorder);
		
		this.setLayout(new GridBagLayout());
		UITools.addComponent(this, this.typesArea, 0, 1, 1, 1, 100, 100,
				1, 2);
		UITools.addComponent(this, this.keywordsArea, 0, 2, 2, 1, 100, 100,
				1, 2);
		
		EditionManager manager = EditionManager.getInstance();
		this.ontology = manager.getKeywordsOntology();
	}
	
	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		Preferences preferences = Preferences.getInstance();
		String locale = preferences.getProperty("locale");
		catalog.loadCatalog(this.getClass().getName(), locale);
		
		this.typesString = catalog.translate("types");
		this.keywordsString = catalog.translate("keywords");
		this.keywordBelongsString = catalog.translate("keywordBelongs");
	}

	/**
	 * Inicia la configuración del panel.
	 * @param group
	 * @param groupKeywordsArea
	 */
	public void setup(GlyphGroup group, GroupKeywordsArea groupKeywordsArea) {
		this.group = group;
		this.groupKeywordsArea = groupKeywordsArea;
		// The types list and its model are rebuilt on every setup, and a new selection listener is
		// attached to each fresh model.
		this.types = this.ontology.getClassTypes();
		DefaultGenericSelectionModel<OntologyClass> typesModel = new DefaultGenericSelectionModel<OntologyClass>(this.types);
		this.typesArea.setup(typesModel);
		
		SelectionListener typesSelectionListener = new TypesSelectionListener(this);
		typesModel.addSelectionListener(typesSelectionListener);
	}
	
	/**
	 * Actualiza el panel en el que se muestran las palabras clave
	 * correspondientes al tipo de palabra seleccionado.
	 * @param selectedIndex
	 */
	public void setSelectedIndex(int selectedIndex) {
		// selectedIndex indexes this.types, the same list the types model was built from in setup.
		OntologyClass selectedType = this.types.get(selectedIndex);
		List<OntologyClass> keywords = this.ontology.getChildren(selectedType);
		this.setKeywordsArea(keywords);
	}

	private void setKeywordsArea(List<OntologyClass> keywords) {
		// A fresh model replaces the old one, which drops any previous keyword selection.
		this.keywordsModel = new DefaultGenericSelectionModel<OntologyClass>(keywords); 
		this.keywordsArea.setup(this.keywordsModel);
	}
	
	/**
	 * Añade la palabra clave seleccionada al grupo.
	 */
	@Override
	public boolean okAction() {
		// A type and a keyword must be selected first; otherwise nothing is added.
		if (this.keywordsModel == null)
			return false;
		OntologyClass keyword = this.keywordsModel.getSelectedElement();
		if (keyword == null)
			return false;
		// Duplicates are found by comparing the keyword id with each reference's ontology id; the
		// first match shows a warning and ends the scan. E.g. references with ids "a" and "b" and
		// a selected keyword "b" give false and no change.
		String keywordId = keyword.getId();
		List<OntologyReference> references = this.group.getOntologyReferences();
		boolean notAlready = true;
		for (OntologyReference reference : references) {
			String referenceId = reference.getOntologyId();
			if (keywordId.equals(referenceId)) {
				notAlready = false;
				this.notAddable();
				break;
			}
		}
		if (notAlready)
			this.addKeywordToReferences(keywordId, references);
		
		// True only when a new reference was added; false for a missing selection or a duplicate.
		return notAlready;
	}
	
	private void addKeywordToReferences(String keywordId,
			List<OntologyReference> references) {
		// The reference is created for this group and given the keyword's id before it is stored.
		OntologyReference newReference = new OntologyReference(
				this.group
			);
		newReference.setOntologyId(keywordId);
		references.add(newReference);
		this.group.addOntologyReference(newReference);
		
		// Resetting the keywords list to an empty model clears the current choice, so the user
		// selects a type again before adding another keyword.
		List<OntologyClass> keywords = new ArrayList<OntologyClass>();
		this.setKeywordsArea(keywords);
		// Calling setup on the group area reloads its model from the group's updated references.
		this.groupKeywordsArea.setup(this.group);
	}
	
	/**
	 * Shows the translated warning that the keyword already belongs to the group.
	 */
	private void notAddable() {
		UIConstants uiConstants = UIConstants.getInstance();
		JOptionPane.showMessageDialog(
				null,
				this.keywordBelongsString,
				uiConstants.warningString,
				JOptionPane.WARNING_MESSAGE
			);
	}
	
}
