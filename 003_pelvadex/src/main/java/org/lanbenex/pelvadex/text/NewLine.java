/*
 * Holds the platform line separator, read once from line.separator; toString returns it.
 */
package org.lanbenex.pelvadex.text;

public class NewLine {
	
	public static String NEW_LINE = System.getProperty("line.separator");
	
	@Override
	public String toString(){
		return NEW_LINE;
	}

}
