/*
 * Callback told that a generic selection model's selection has changed.
 */
package org.lanbenex.pelvadex.ui;

public interface SelectionListener {

	void selectionChanged(GenericSelectionModel<?> model);

}
