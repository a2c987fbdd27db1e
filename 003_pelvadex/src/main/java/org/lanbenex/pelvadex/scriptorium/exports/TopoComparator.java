package org.lanbenex.pelvadex.scriptorium.exports;

import java.util.Comparator;

/**
 * Orders headers by id using String.compareTo, so lexicographically: "10" sorts before "9".
 */
class TopoComparator implements Comparator<HeaderInfo> {

    @Override
    public int compare(HeaderInfo header1, HeaderInfo header2) {
        String id1 = header1.getId();
        String id2 = header2.getId();
        return id1.compareTo(id2);
    }

}
