/*
 * Lists the kinds of reference material, each with the JSON file that describes it. AUTOGRAFO,
 * NONAUTOGRAFO and PERDUTO also carry a subfolder name.
 */
package org.lanbenex.pelvadex.maurolico.domain;

public enum Instrumenta {
	
	IMPRIMES("imprimes.json"),
	BIBLIOGRAPHICA("bibliographica.json"),
	AUTOGRAFO("autografi.json","autografi"),
	NONAUTOGRAFO("non-autografi.json", "non-autografi"),
	PERDUTO("perduti.json","perduti");

	private String json;
	private String subFolder;
	
	/**
	 * The one-argument form leaves the subfolder null, as for IMPRIMES and BIBLIOGRAPHICA.
	 */
	private Instrumenta(String json){
		this(json,null);	
	}
	
	private Instrumenta(String json, String subFolder){
		this.json = json;
		this.subFolder = subFolder;
	}
	
	public String getJson(){
		return json;
	}
	
	public String getSubFolderName(){
		return subFolder;
	}
}
