package org.lanbenex.pelvadex.scriptorium.ecomponents.undo;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;

/**
 * Holds the value of an attribute from before and after a change. Undo and redo write the values
 * back without recording a new edit.
 */
public class ChangeStringAttributeEffect extends AbstractUndoableEdit {

	private static final long serialVersionUID = 1L;
	private EditionComponent<?> component;
	private String name;
	private String oldValue;
	private String newValue;

	public ChangeStringAttributeEffect(EditionComponent<?> component,
			String name, String oldValue, String newValue) {
		super();
		this.component = component;
		this.name = name;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	/**
	 * An attribute that was absent before the change is removed again.
	 */
	@Override
	public void undo() throws CannotUndoException {
		super.undo();
		if (oldValue == null)
			component.removeAttribute(name);
		else
			component.setStringAttribute(name, oldValue, false);
	}

	@Override
	public void redo() throws CannotRedoException {
		super.redo();
		component.setStringAttribute(name, newValue, false);
	}
}
