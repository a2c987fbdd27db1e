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
 * Abstract panel that can be used as a base for panels associated with an 
 * ontology and a reference to ontology classes
 * 
 * @param <EC> Type of component referencing the ontology
 */
public abstract class OntologyRefererPanel
<EC extends EditionComponent<?>>
extends ScriptoriumPanel<EC>
{
	/**
	 * Serialisation identifier
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The referring component 
	 */
	private OntologyRefererInterface referer;
	/**
	 * The ontology 
	 */
	private Ontology ontology;
	/**
	 * The ontology UI component 
	 */
	private JList ontology_list;
	/**
	 * The ontology UI model
	 * This model is constructed from the ontology's classes
	 */
	private GenericSelectionModel<OntologyClass> model;
	/**
	 * Creates a scroll panel with a list of ontology classes
	 * The scroll panel UI component is returned by the method
	 * @param selection_mode Selection mode
	 * @see ListSelectionModel#SINGLE_INTERVAL_SELECTION
	 * @see ListSelectionModel#SINGLE_SELECTION
	 * @return The resulting list
	 */
	public JScrollPane createScrollPane(int selection_mode)
	{
		// Replaces any earlier list. This must run before setOntologyModel, selectIndices or
		// okAction, which all dereference ontology_list.
		ontology_list = new JList<>();
		ontology_list.setSelectionMode
		(
				selection_mode
		);
		JScrollPane scrollable_list = new JScrollPane(ontology_list);
		return scrollable_list;
	}
	/**
	 * Sets the referer 
	 * @param referer 
	 */
	protected void setReferer(OntologyRefererInterface referer)
	{
		this.referer = referer;
	}
	/**
	 * Sets the ontology
	 * @param ontology
	 */
	protected void setOntology(Ontology ontology)
	{
		this.ontology = ontology;
		// A null ontology throws NullPointerException here.
		List<OntologyClass> classes = ontology.getClasses();
		GenericSelectionModel<OntologyClass> ontologies = 
				new DefaultGenericSelectionModel<>(classes);
		// The list's model and the model field are replaced together, so indices read from the
		// list in okAction map to the same classes.
		setOntologyModel(ontologies);
	}
	/**
	 * Sets the ontology model
	 * @param model
	 */
	protected void setOntologyModel(GenericSelectionModel<OntologyClass> model)
	{
		// Needs createScrollPane to have run first.
		ontology_list.setModel(model);
		this.model = model;
	}
	/**
	 * Selects the indices in the model corresponding to the ids of the classes
	 * in the Referer component 
	 */
	protected void selectIndices()
	{
		// Clearing first makes the selection reflect only the referer's current references.
		ontology_list.clearSelection();
		List<OntologyReference> references = 
				referer.getOntologyReferences();
		for(OntologyReference reference : references)
		{
			OntologyClass ontology_class = 
				ontology.getOntologyClass(reference);
			for(int ii = 0 ; ii < model.getSize() ; ii++)
			{
				OntologyClass current = model.get(ii);
				// Matching uses equals, and every equal entry is selected, so duplicate classes in
				// the model are all highlighted.
				if(current.equals(ontology_class))
				{
					// This adds to the selection; in SINGLE_SELECTION mode JList treats it as a
					// replacement, so only the last match stays selected.
					ontology_list.addSelectionInterval(ii, ii);
				}
			}
		}
	}
	/**
	 * Overwrites the parent implementation in order to modify the
	 * component parameters following the ok action
	 */
	@Override
	public boolean okAction()
	{
		// The parent's result is ignored, and this method always returns true.
		super.okAction();
		OntologyClass selection = null;
		// Indices come in ascending order, so the new references follow list order, not the
		// referer's previous order.
		int[] selected = ontology_list.getSelectedIndices();
		List<OntologyReference> references = 
				new ArrayList<>();
		for(int ii = 0 ; ii < selected.length ; ii++)
		{
			selection = model.get(selected[ii]);
			EditionComponent<?> component = referer.getComponent();
			// A new reference is built for each selected class, each bound to the referer's
			// component.
			OntologyReference reference = new OntologyReference(component);
			String id = selection.getId();
			reference.setOntologyId(id);
			references.add(reference);
		}
		// This replaces all existing references; an empty selection leaves the referer with none.
		referer.setOntologyReferences(references);
		return true;
	}
}
