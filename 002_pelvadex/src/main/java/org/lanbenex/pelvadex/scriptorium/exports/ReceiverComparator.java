/*
 * Sorts HeaderInfo entries by receiver, then by author, then by date, and moves to the next key
 * only when the previous one ties. String comparison is case-sensitive, so "Zeno" sorts before
 * "alba". None of the three values may be null.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.util.Comparator;
import java.util.Date;

class ReceiverComparator implements Comparator<HeaderInfo> {

	@Override
  public int compare(HeaderInfo header1, HeaderInfo header2) {
		String receiver1 = header1.getReceiver();
		String receiver2 = header2.getReceiver();
		int value = receiver1.compareTo(receiver2);
		if(value == 0) {
			String author1 = header1.getAuthor();
			String author2 = header2.getAuthor();
			value = author1.compareTo(author2);
		}
		if(value == 0) {
			Date date1 = header1.getDate();
			Date date2 = header2.getDate();
			value = date1.compareTo(date2);
		}
		return value;
	}

}
