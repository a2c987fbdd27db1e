/*
 * Holds the three texts of a section's apparatus (varianti, fonti and annotazioni) as plain
 * strings, each null until its setter is called.
 */
package org.lanbenex.pelvadex.maurolico.domain;

public class Apparato {
	
	private String varianti;
	private String fonti;
	private String annotazioni;
	
	public String getVarianti() {
		return varianti;
	}
	public void setVarianti(String text) {
		this.varianti = text;
	}
	public String getFonti() {
		return fonti;
	}
	public void setFonti(String fonti) {
		this.fonti = fonti;
	}
	public String getAnnotazioni() {
		return annotazioni;
	}
	public void setAnnotazioni(String annotazioni) {
		this.annotazioni = annotazioni;
	}

}
