/*
 * A read-only list of strings. The constructor passes three false flags to ListArea, and add, edit
 * and remove are empty. Callers fill it by calling reset and then add once per value.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes;

import java.util.ArrayList;
import java.util.List;

import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.panel.ListArea;

public class ComputedValuesArea extends ListArea<String> {

  /**
   * serialVersionUID.
   */
  private static final long serialVersionUID = 1L;

  public ComputedValuesArea() {
    super(false, false, false);
  }

  public void addAction() {
    // no available action.
  }

  public void editAction(final int i, final String element) {
    // no available action.
  }

  public void remAction(final int i, final String element) {
    // no available action.
  }

  /**
   * Builds a new empty selection model over a fresh list and hands it to setup, so values from an
   * earlier fill are not reused.
   */
  public void reset() {
    List<String> data;
    GenericSelectionModel<String> model_list;
    data = new ArrayList<String>();
    model_list = new DefaultGenericSelectionModel<String>(data);
    setup(model_list);
  }

  public void add(final String value) {
    // Appends to whatever model the area currently holds, so reset must have run at least once.
    getModel().append(value);
  }

}
