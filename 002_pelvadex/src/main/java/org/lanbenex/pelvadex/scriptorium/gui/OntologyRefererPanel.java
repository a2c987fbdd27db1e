package org.lanbenex.pelvadex.scriptorium.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyClass;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyRefererInterface;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

/**
 * Superclass of edition component-specific panels that
 * need to have an ontologies panel.
 * 
 * This class provides the ontologies JList and a metadata model
 * and a referer field.
 *
 * @param <EC> the class of components referenced by the referer
 */
public abstract class OntologyRefererPanel<EC extends EditionComponent<?>> extends ScriptoriumPanel<EC> {

	private static final long serialVersionUID = 1L;

	/**
	 * The ontology-referer metadata.
	 */
	private OntologyRefererInterface referer;

	/**
	 * The edition-specific ontology.
	 */
	private Ontology ontology;

	/**
	 * The list of ontology classes.
	 */
	private JList<OntologyClass> ontologyList;

	/**
	 * A simple list model.
	 */
	private GenericSelectionModel<OntologyClass> model;


	/**
	 * Creates the ontology JList and wraps it in a scroll pane.
	 */
	public JScrollPane createScrollPane(int selectionMode) {
		// Must run before setOntology or setOntologyModel, which both dereference ontologyList.
		this.ontologyList = new JList<OntologyClass>();
		this.ontologyList.setSelectionMode(selectionMode);
		JScrollPane scrollableList = new JScrollPane(this.ontologyList);
		
		return scrollableList;
	}



	/**
	 * Setter for the referer field.
	 * @param referer the referer field
	 */
	protected void setReferer(OntologyRefererInterface referer) {
		this.referer = referer;
	}


	/**
	 * Sets up the model for the ontology JList.
	 * 
	 * @param ontology
	 */
	protected void setOntology(Ontology ontology) {
		this.ontology = ontology;
		// ontology must be non-null. Its class list becomes the model, so the list indices later
		// read in okAction refer to these classes.
		List<OntologyClass> classes = ontology.getClasses();

		GenericSelectionModel<OntologyClass> ontologies = new DefaultGenericSelectionModel<OntologyClass>(classes);
		this.setOntologyModel(ontologies);
	}

	/**
	 * Set the model 'manually'
	 * @param model
	 */
	protected void setOntologyModel(GenericSelectionModel<OntologyClass> model) {
		// The list and the model field share the same model object, so an index in the list is
		// also an index in the model.
		this.ontologyList.setModel(model);
		this.model = model;
	}


	
	/**
	 * Needs referer, ontology and model set. The selection is rebuilt from scratch: every model
	 * entry equal to a referenced class is selected, including duplicates. A reference whose class
	 * is not in the model selects nothing.
	 */
	protected void selectIndices() {
		//Unselect
		this.ontologyList.clearSelection();

		//Get the metadata from the referer field
		List<OntologyReference> references = this.referer.getOntologyReferences();
		for (OntologyReference reference: references) {
			//Get the metadata class
			OntologyClass ontologyClass = ontology.getOntologyClass(reference);

			//And toggle select
			for (int ii = 0; ii < model.getSize(); ii++) {
				OntologyClass current = model.get(ii);
				if (current.equals(ontologyClass)) {
					this.ontologyList.addSelectionInterval(ii, ii);
				}
			}
		}	
	}

	@Override
	public boolean okAction() {
		// The result of the superclass call is ignored, and this method always returns true.
		super.okAction();

		/*
		 * Get the selected metadata, undo existing ontology references
		 * and add new (if any) ontology references.
		 * 
		 * N.B. This suppresses all existing ontology references.
		 * If this is not suitable, additional membres will have to be used.
		 */

		//Variables for getting and storing the selected ontology classes
		OntologyClass selection = null;
		//List of all the selected indices
		int[] selected = this.ontologyList.getSelectedIndices();
		// All existing references are replaced. With nothing selected, an empty list is stored and
		// every reference is removed. For example, selected indices {0, 2} give two references
		// holding the ids of model entries 0 and 2.
		List<OntologyReference> references = new ArrayList<OntologyReference>();

		//For all selected indices
		for (int ii = 0; ii<selected.length; ii++) {
			//Translate II into its model index and get the value at that index
			selection = this.model.get(selected[ii]);
			//Construct a new ontology reference
			EditionComponent<?> component = this.referer.getComponent();
			// Every new reference is built on the referer's own component.
			OntologyReference reference = new OntologyReference(component);
			String id = selection.getId();
			reference.setOntologyId(id);
			//Store the reference in a temporary table
			references.add(reference);
		}
		//Store the table
		this.referer.setOntologyReferences(references);
		return true;
	}
}
