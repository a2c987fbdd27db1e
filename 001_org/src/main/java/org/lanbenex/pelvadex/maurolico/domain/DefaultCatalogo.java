package org.lanbenex.pelvadex.maurolico.domain;

/**
 * A catalogue entry read from json; its text is filled in afterwards.
 */
public class DefaultCatalogo implements Catalogo {
	
	private String id;
	private String title;
	private String year;
	private String text;
	
	@Override
	public String getId() {
		return id;
	}
	@Override
	public String getTitle() {
		return title;
	}
	@Override
	public String getYear() {
		return year;
	}
	@Override
	public void setText(String text) {
		this.text = text;
	}
	@Override
	public String getText() {
		return text;
	}

}
