package org.lanbenex.pelvadex.ui;

/**
 * Hands a list model and the item to edit to an editor panel; a null item stands for a new one.
 */
public class GenericManager<T> {

	private GenericSelectionModel<T> model;
	private T item;

	public GenericSelectionModel<T> getModel() {
		return model;
	}

	public void setModel(GenericSelectionModel<T> model) {
		this.model = model;
	}

	public T getItem() {
		return item;
	}

	public void setSelectedItem(T item) {
		this.item = item;
	}

	public void setSelectedIndex(int index) {
		item = model.get(index);
	}

	public void addItem(T item) {
		model.append(item);
	}

	public void removeItem(int index) {
		model.removeElementAt(index);
	}
}
