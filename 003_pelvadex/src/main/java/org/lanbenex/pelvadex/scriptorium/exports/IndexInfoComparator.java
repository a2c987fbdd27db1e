/*
 * Sorts index entries by their entry string alone, in case-sensitive natural order, ignoring
 * labels.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.util.Comparator;

class IndexInfoComparator implements Comparator<IndexInfo> {
  @Override
  public int compare(IndexInfo i1, IndexInfo i2) {
    String e1 = i1.getEntry();
    String e2 = i2.getEntry();
    return e1.compareTo(e2);
  }
}
