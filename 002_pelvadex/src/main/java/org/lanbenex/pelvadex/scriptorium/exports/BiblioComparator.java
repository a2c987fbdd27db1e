/*
 * Orders HeaderInfo records by their publication string, using case-sensitive natural String
 * order, so capitals sort before lowercase letters.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.util.Comparator;

/**
* order of publications in bibliographic index
*/
class BiblioComparator implements Comparator<HeaderInfo>{
	public int compare(HeaderInfo h1, HeaderInfo h2){
		String pub1 = h1.getPublication();
		String pub2 = h2.getPublication();
		return pub1.compareTo(pub2);
	}
}
