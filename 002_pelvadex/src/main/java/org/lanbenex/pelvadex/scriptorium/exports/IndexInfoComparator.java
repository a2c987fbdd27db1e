/*
 * Sorts index entries by entry text ignoring case; on a tie, such as "Rossi" against "ROSSI", the
 * entry not flagged incerto comes first.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.util.Comparator;

/**
* order of entries in name index
*/
class IndexInfoComparator implements Comparator<IndexInfo>{
	public int compare(IndexInfo i1, IndexInfo i2){
		int value;
		String e1 = i1.getEntry();
		String e2 = i2.getEntry();
		value = e1.compareToIgnoreCase(e2);
		if(value == 0){
			boolean incerto1 = i1.isIncerto();
			boolean incerto2 = i2.isIncerto();
			if(incerto1 != incerto2)
				value = incerto1 ? 1 : -1;
		}
		return value;
	}
}
