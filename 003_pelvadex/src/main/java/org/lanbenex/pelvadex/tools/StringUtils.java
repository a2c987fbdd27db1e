/*
 * String helpers that join items with a delimiter and treat null like an empty string.
 */
package org.lanbenex.pelvadex.tools;

import java.util.Arrays;
import java.util.Iterator;

public class StringUtils {
	
	public static String join(Iterable<String> composite, String delimiter){
		StringBuilder builder = new StringBuilder();
		Iterator<String> iter = composite.iterator();
		while (iter.hasNext()) {
			builder.append(iter.next());
            // The delimiter goes only between items, so "a", "b", "c" joined with "," give
            // "a,b,c", and no items give "".
            if (iter.hasNext()) {
            	builder.append(delimiter);
            }
		}
		return builder.toString();
	}
	
	public static String join(String[] line, String delimiter){
		return join(Arrays.asList(line), delimiter);
	}
	
	public static boolean isEmpty(String text){
		boolean empty = false;
		if (text == null){
			empty = true;
		}else{
			empty = text.isEmpty();
		}
		return empty;
	}

}
