/*
 * Holds one name-index entry: its label, the entry text, the letter number it points to, and an
 * incerto flag that IndexInfoComparator uses as a tie-breaker.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

public class IndexInfo{
	private String label;
	private String entry;
	private int letterNumber;
	private boolean incerto;
	
	public IndexInfo(String label, String entry, int letterNumber, boolean incerto){
		this.label = label;
		this.entry = entry;
		this.letterNumber = letterNumber;
		this.incerto = incerto;
	}
	
	public String getLabel(){
		return label;
	}
	public String getEntry(){
		return entry;
	}
	public int getLetterNumber(){
		return letterNumber;
	}
	public boolean isIncerto(){
		return this.incerto;
	}
}
