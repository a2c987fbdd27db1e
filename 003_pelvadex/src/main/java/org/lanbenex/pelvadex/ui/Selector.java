/*
 * Index-based selection control that can query the selected index or indices, select, add or
 * remove one index, replace all, or clear, passing a scroll flag with each change.
 */
package org.lanbenex.pelvadex.ui;

public interface Selector {

	public abstract int getSelectedIndex();

	public abstract int[] getSelectedIndices();

	public abstract void setSelectedIndex(int index, boolean scroll);
	
	public abstract void addSelectedIndex(int index, boolean scroll);

	public abstract void removeSelectedIndex(int index, boolean scroll);

	public abstract void setSelectedIndices(int[] selectedIndices, boolean scroll);

	public abstract void unselectAll();

	
}
