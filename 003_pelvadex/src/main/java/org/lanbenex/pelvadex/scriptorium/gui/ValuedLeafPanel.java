/*
 * Edits the string value of one item held in a GenericSelectionModel through a pluggable
 * ValuedLeafField. setField must be called first. setup then copies the item's value into the
 * field, and okAction writes the field's text back into the item and stores it at the same index.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import org.lanbenex.pelvadex.scriptorium.ecomponents.AbstractValuedLeaf;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

/** Pannello generico di editing di una <code>AbstractValuedLeaf</code>.
 * 
 *
 */
public class ValuedLeafPanel<E extends AbstractValuedLeaf<E>>
extends ScriptoriumPanel<E> {
	
	private static final long serialVersionUID = 1L;

	private GenericSelectionModel<E> model;
	private E item;
	private int index;
	private ValuedLeafField field;
	
	/** Assegna un'interfaccia al campo di testo
	 * 
	 * @param field <code>ValuedLeafField</code>
	 */
	public void setField(ValuedLeafField field) {
		this.field = field;
	}
	
	public void setup(GenericSelectionModel<E> model, int index) {
		this.model = model;
		this.index = index;
		item = model.get(index);
		String value = item.getValue();
		field.setText(value);
	}
	
	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel#okAction()
	 */
	public boolean okAction() {
		String value = field.getText();
		// Relies on setup having stored model, item and index; the text is not validated, so the
		// method always returns true.
		item.setValue(value);
		model.set(index, item);
		return true;
	}

}
