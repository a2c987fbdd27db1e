/*
 * Declares a catalogue entry read by id, title and year, whose text can be set and read back.
 */
package org.lanbenex.pelvadex.maurolico.domain;

public interface Catalogo {

	public String getId();
	
	public String getTitle();
	
	public String getYear();
	
	public void setText(String text);
	
	public String getText();
	
}
