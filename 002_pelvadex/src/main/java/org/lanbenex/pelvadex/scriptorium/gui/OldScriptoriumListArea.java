package org.lanbenex.pelvadex.scriptorium.gui;

import java.io.Serializable;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

/**
 * List area that also observes the director, so a component selected elsewhere is selected in this
 * list too.
 */
public abstract class OldScriptoriumListArea<T extends EditionComponent<?> & Serializable> extends ScriptoriumListArea<T> implements ComponentObserver {

	private static final long serialVersionUID = 1L;

	private T component;

	/**
	 * Constructs the appearance of the list area (but not the model, which, data-specific, is initialised in the setup() method).
	 * @param show_add_button should the ADD button be displayed?
	 * @param show_edit_button should the EDIT button be displayed?
	 * @param show_rem_button should the REMOVE button be displayed?
	 */
	public OldScriptoriumListArea(boolean show_add_button, boolean show_edit_button, boolean show_rem_button) {
		super(show_add_button, show_edit_button, show_rem_button);
	}

	@Override
	public void setup(ScriptoriumDirector director, T component) {
		// This overload stores the director and the component but does not itself register as an
		// observer or build a list model.
		this.setup(director);
		this.setComponent(component);
	}

	/**
	 * Sets up the list model with the given components.
	 */
	public void setup(ScriptoriumDirector director, List<T> components, T component) {
		//Store a reference to the director
		this.setDirector(director);

		//Register with the Director as a component observer
		director.addComponentObserver(this);

		//Initialise the list model
		GenericSelectionModel<T> model = new DefaultGenericSelectionModel<T>(components);
		//Render the model
		super.setup(model, component);
	}


	/**
	 * Setter for the component field.
	 *
	 * @param component the component field
	 */
	public void setComponent(T component) {
		this.component = component;
	}

	/**
	 * Getter for component field
	 * @return the component field
	 */
	public T getComponent() {
		return this.component;
	}



	/**
	 * For ComponentObserver interface.
	 * @param component the component to select in a panel or a list
	 */
	@Override
	public void selectComponent(EditionComponent<?> component) {		
		// Needs the model built by the three-argument setup. Any EditionComponent may be passed,
		// not only a T.
		GenericSelectionModel<T> model = this.getModel();
		model.setSelectedItem(component);
	}


	
}
