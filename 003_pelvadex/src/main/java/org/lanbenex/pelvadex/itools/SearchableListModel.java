/*
 * List model with a linear search: find returns the first item in iteration order that the key's
 * match accepts, or null when the key is null or nothing matches.
 */
package org.lanbenex.pelvadex.itools;

import java.util.Iterator;
import java.util.List;

import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;

public class SearchableListModel<K extends Match<T>, T>
    extends DefaultGenericSelectionModel<T> {

  private static final long serialVersionUID = 1L;

  public SearchableListModel(List<T> data) {
    super(data);
  }

  public T find(K key) {
    T retVal = null;

    if (key != null) {
      Iterator iterator = iterator();

      while (iterator.hasNext()) {

        T item = (T) iterator.next();

        if (key.match(item)) {
          retVal = item;
          break;
        }

      }

    }

    return retVal;
  }

}
