package org.lanbenex.pelvadex.maurolico.domain;

/**
 * An entry of index.json: a title and the anchor of its place in the text.
 */
public class Indice {
	
	private String title;
	private String anchor;
	
	public String getTitle() {
		return title;
	}
	public String getAnchor() {
		return anchor;
	}

}
