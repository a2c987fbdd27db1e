package org.lanbenex.pelvadex.maurolico.domain;

/**
 * Where a key of referencemap.json or unitmap.json is found: the id of the page (a child
 * section) and the anchor within its text.
 */
public class Reference {
	
	private String page;
	private String anchor;
	
	public String getPage() {
		return page;
	}
	public String getAnchor() {
		return anchor;
	}

}
