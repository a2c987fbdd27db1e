/*
 * Implements ExportDispatcher for TeX by forwarding each call to the EditionManager singleton,
 * using its TeX-specific export-file chooser and extension forcing.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.io.File;

import org.lanbenex.pelvadex.scriptorium.services.EditionManager;

/**
* dispatches tex export operations to the edition manager
*/
public class MTeXDispatcher implements ExportDispatcher{
	
	/**
	 * The singleton is captured once in the constructor; cancellation and extension forcing call
	 * static EditionManager methods instead.
	 */
	private EditionManager manager;
	
	public MTeXDispatcher(){
		this.manager = EditionManager.getInstance();
	}

	public File[] chooseEditionFiles(){
		return this.manager.chooseEditionFiles();
	}
	
	public void operationCancelled(){
		EditionManager.operationCancelled();
	}
	
	public File chooseExportFile(){
		return this.manager.chooseTexExportFile();
	}
	
	public void processFiles(
			File[] editionFiles, 
			ExportProcessor processor, 
			boolean confirmFolders){
		this.manager.processFiles(
			editionFiles, 
			processor, 
			confirmFolders);
	}
	
	public File forceExtension(File file){
		return EditionManager.forceTexExtension(file);
	}
	

}
