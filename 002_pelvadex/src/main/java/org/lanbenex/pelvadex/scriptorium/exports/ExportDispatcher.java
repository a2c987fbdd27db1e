/*
 * Declares the steps ExportHelper.export calls: choose source files, choose a target, report
 * cancellation, process the files, or derive a target path.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.io.File;

/**
* orchestrates export process
*/
public interface ExportDispatcher{

	public File[] chooseEditionFiles();
	
	public File chooseExportFile();
	
	public void processFiles(
		File[] editionFiles, 
		ExportProcessor processor, 
		boolean confirmFolders);

	public void operationCancelled();

	public File forceExtension(File file);	

}
