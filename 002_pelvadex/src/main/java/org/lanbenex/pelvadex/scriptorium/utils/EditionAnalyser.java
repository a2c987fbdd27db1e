/*
 * Standalone entry point that loads an edition through the EditionManager singleton and saves it
 * again unchanged, passing a DraftExportDirectorFactory to the save. The constructor creates
 * Preferences before it obtains the manager instance, and analyse loads first and then saves.
 */
package org.lanbenex.pelvadex.scriptorium.utils;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DraftExportDirectorFactory;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;

public class EditionAnalyser
{
	private EditionManager editionManager;
	private Edition edition;

	public static void main(String[] args) 
	{
		try {
			EditionAnalyser edAnaliser = new EditionAnalyser();
			edAnaliser.analyse();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public EditionAnalyser()
	{
		Preferences.newInstance();
		editionManager = EditionManager.getInstance();
	}
	
	
	public void analyse()
	{
		caricaEdizione();
		registra();
	}
	
	private void registra() 
	{
		editionManager.saveEdition(edition, false, null, new DraftExportDirectorFactory());
	}
	
	private void caricaEdizione() 
	{
		edition = editionManager.loadEdition(null);
	}
}
