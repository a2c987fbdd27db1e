/*
 * Base list panel for edition components that ties a ListArea to the director. List selection
 * changes go on to the director once setup has supplied one. getSelectedItem maps the selected
 * index to a model entry. callDefaultAction closes or hides the owning frame when okAction allows
 * it.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.panel.ListArea;

public abstract class ScriptoriumListArea<T extends EditionComponent<?>>
extends ListArea<T>
implements Panel<T>, ScriptoriumSelector<T>
{
    private static final long serialVersionUID = 1L;
    private ScriptoriumDirector director;

    public ScriptoriumListArea(boolean show_add_button,
			       boolean show_edit_button,
			       boolean show_rem_button)
    {
	super(show_add_button, show_edit_button, show_rem_button);
    }

    public void setDirector(ScriptoriumDirector director)
    {
	this.director = director;
    }

    public ScriptoriumDirector getDirector()
    {
	return this.director;
    }

    // Panel<T> implementation
    @Override
    public void setup(ScriptoriumDirector director)
    {
	this.setDirector(director);
    }

    @Override
    public void valueChanged(ListSelectionEvent event)
    {
	super.valueChanged(event);
	// Before setup the director is null, so selection changes are handled only by the list itself.
	if (this.director != null)
	{
	    this.director.valueChanged(this);
	}
    }

    @Override
    public T getSelectedItem()
    {
	T selected_item;
	// A negative index means nothing is selected, which gives null.
	int index = this.getSelectedIndex();
	if (index >= 0)
	{
	    GenericSelectionModel<T> model = this.getModel();
	    selected_item = model.get(index);
	}
	else
	{
	    selected_item = null;
	}

	return selected_item;
    }

    @Override
    public void callDefaultAction(ScriptoriumFrame<?> frame)
    {
	// subclasses may override okAction()
	if (this.okAction() && frame != null)
	{
	    // close the frame or hide it, according to its default close
	    // operation
	    int default_close_operation = frame.getDefaultCloseOperation();
	    // Only DISPOSE_ON_CLOSE disposes the frame; any other close operation just hides it.
	    switch (default_close_operation)
	    {
	    case WindowConstants.DISPOSE_ON_CLOSE:
		frame.dispose();
		break;
	    default:
		frame.setVisible(false);
		break;
	    }	    
	}
    }

    // subclasses may override this method
    public boolean okAction()
    {
	// Returning false from an override keeps the frame open in callDefaultAction.
	return true;
    }

    @Override
    public void remAction(int index, T item)
    {
	GenericSelectionModel<T> model = this.getModel();
	// Removes the item from the model only; a subclass that keeps a separate collection has to
	// remove it there as well.
	model.removeElementAt(index);
    }
}
