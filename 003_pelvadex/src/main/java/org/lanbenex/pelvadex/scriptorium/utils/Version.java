package org.lanbenex.pelvadex.scriptorium.utils;

import org.lanbenex.pelvadex.tools.MessageCatalog;

public class Version {
	
	/** Il numero di release */
	private String releaseNumber;
	
	/** La data di release */
	private String releaseDate;
	
	/** Istanza */
	private static Version version;

	/**
	 * Crea l'unica istanza
	 */
	public static Version getInstance(){
		// The instance is created on the first call and reused afterwards, so the catalog is read
		// only once.
		if( version == null ){
			version = new Version();
		}
		return version;
	}

	/**
	 * Crea l'istanza
	 */
	private Version(){
		MessageCatalog catalog = new MessageCatalog();
		// The catalog is looked up by the fully qualified class name.
		catalog.loadCatalog( getClass().getName() );
		releaseNumber = catalog.translate( "releaseNumber" );
		releaseDate = catalog.translate( "releaseDate" );
	}
	
	/**
	 * Il numero di release
	 */
	public String getReleaseNumber(){
		return releaseNumber;
	}
	
	/**
	 * Estrae la data di release
	 * @return La data di release
	 */
	public String getReleaseDate(){
		return releaseDate;
	}
}
