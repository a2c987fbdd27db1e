/*
 * Sorts header entries by author name, then receiver name, then date, so the first field that
 * differs decides the order.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.util.Comparator;
import java.util.Date;

class AuthorComparator implements Comparator<HeaderInfo> {
  @Override
  public int compare(HeaderInfo h1, HeaderInfo h2) {
    String a1 = h1.getAuthor();
    String a2 = h2.getAuthor();
    // String order is case-sensitive by char value. A null author, receiver or date throws
    // NullPointerException.
    int value = a1.compareTo(a2);
    if (value == 0) {
      String r1 = h1.getReceiver();
      String r2 = h2.getReceiver();
      value = r1.compareTo(r2);
    }
    if (value == 0) {
      Date d1 = h1.getDate();
      Date d2 = h2.getDate();
      value = d1.compareTo(d2);
    }
    return value;
  }
}
