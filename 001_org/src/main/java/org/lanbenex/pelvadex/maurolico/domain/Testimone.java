package org.lanbenex.pelvadex.maurolico.domain;

/**
 * A witness as read from witness.json: the code names its codex and its image folder, the
 * abbreviation names its page maps and marks its folia in the text.
 */
public class Testimone {
	
	private String codice;
	private String abbreviation;
	
	public String getCodice() {
		return codice;
	}
	public String getAbbreviation() {
		return abbreviation;
	}

}
