/*
 * Defines the writer lifecycle that ExportHelper.export drives: startProcess opens the export
 * file, processEdition runs once per edition, directly or through the dispatcher, then endProcess
 * finishes.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.services.EditionProcessor;

/**
* writes processed editions into an export file
*/
public interface ExportProcessor extends EditionProcessor{
	
	void startProcess(File exportFile) 
		throws FileNotFoundException, UnsupportedEncodingException;
	
	void processEdition(Edition edition);

	void endProcess();

}
