/*
 * Sorts header entries by date, then author name, then receiver name. Equal dates fall back to
 * names.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.util.Comparator;
import java.util.Date;

class DateComparator implements Comparator<HeaderInfo> {
  @Override
  public int compare(HeaderInfo h1, HeaderInfo h2) {
    Date d1 = h1.getDate();
    Date d2 = h2.getDate();
    // Date equality is to the millisecond, so two entries on the same day but at different times
    // never reach the name tie-breaks.
    int value = d1.compareTo(d2);
    if (value == 0) {
      String a1 = h1.getAuthor();
      String a2 = h2.getAuthor();
      value = a1.compareTo(a2);
    }
    if (value == 0) {
      String r1 = h1.getReceiver();
      String r2 = h2.getReceiver();
      value = r1.compareTo(r2);
    }
    return value;
  }
}
