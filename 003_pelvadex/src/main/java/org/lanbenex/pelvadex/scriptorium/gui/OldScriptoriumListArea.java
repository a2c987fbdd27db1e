/*
 * Abstract list area that registers itself as a component observer with the director and shows a
 * list of components through a selection model. The list-based setup wraps the given components in
 * a DefaultGenericSelectionModel and hands it, with the initial component, to the parent setup.
 * Observer callbacks select the reported component in that model.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

public abstract class OldScriptoriumListArea<T extends EditionComponent<?>> 
	extends ScriptoriumListArea<T>
	implements ComponentObserver
{
	/**
	 * Maintained for serialising purposes 
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Read and written only through setComponent and getComponent. The list-based setup leaves it
	 * untouched.
	 */
	private T component;
	public OldScriptoriumListArea
		(
			boolean show_add_button,
			boolean show_edit_button,
			boolean show_rem_button
		)
	{
		super(show_add_button, show_edit_button, show_rem_button);
	}
	@Override
	public void setup
	(ScriptoriumDirector director, T component)
	{
		// The director-only setup runs first, and the component is stored after it.
		setup(director);
		setComponent(component);
	}
	public void setup
	(
		ScriptoriumDirector director, 
		List<T> components, T component
	)
	{
		setDirector(director);
		director.addComponentObserver(this);
		GenericSelectionModel<T> model = new DefaultGenericSelectionModel<>(components);
		super.setup(model, component);
	}
	public void setComponent(T component)
	{
		this.component = component;
	}
	public T getComponent()
	{
		return component;
	}
	@Override
	public void selectComponent(EditionComponent<?> selectedComponent)
	{
		GenericSelectionModel<T> model = getModel();
		// The component is passed on without being checked against T.
		model.setSelectedItem(selectedComponent);
	}
}
