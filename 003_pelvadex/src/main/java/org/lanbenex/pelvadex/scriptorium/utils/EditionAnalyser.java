/*
 * Loads an edition through the EditionManager and saves it straight back with no change in
 * between, as a standalone program. The constructor sets up Preferences and the manager from one
 * base URL before analyse runs.
 */
package org.lanbenex.pelvadex.scriptorium.utils;

import java.net.MalformedURLException;
import java.net.URL;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.xml.sax.SAXException;

public class EditionAnalyser {

	private EditionManager editionManager;
	
	private Edition edition;
	
	public static void main( String[] args ){
		try {
			EditionAnalyser edAnaliser = new EditionAnalyser();
			edAnaliser.analyse();
		} catch( Exception e ){
			e.printStackTrace();
		}
	}
	
	public EditionAnalyser() 
			throws MalformedURLException, SAXException {
		URL baseURL = new URL( "file:bin/" );
		Preferences.newInstance( baseURL );
		// manager
		editionManager = EditionManager.initInstance( baseURL );
	}
	
	public void analyse(){
		// Order matters: registra saves the edition field that caricaEdizione fills, so the other
		// way round it would pass a null edition.
		caricaEdizione();
		registra();
	}
	
	private void registra() {
		editionManager.saveEdition( edition, false, null );
	}
	
	private void caricaEdizione(){
		edition = editionManager.loadEdition( null );
	}
}
