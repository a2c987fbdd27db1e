package org.lanbenex.pelvadex.scriptorium.exports;

import java.io.File;

import javax.swing.JOptionPane;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;

/**
* static methods to be used by xhtml and tex classes
*/
public class ExportHelper{
	
	/**
	* strips all no word characters, (\W), from an ID	
	* @param id ID of letter or ontology element
	* @return label
	*/
	public static String getLabel(String id){
		// Example: "lett-12.a" becomes "lett12a"; underscores are kept, and distinct IDs can
		// produce the same label once stripped.
		return id.replaceAll("\\W", "");
	}

	public static void export(
			ExportDispatcher dispatcher,
			ExportProcessor processor,
			Edition edition){
				
		try{
			
			if(edition == null){
				
				/*
				export files selected by a folder chooser
				*/
				File[] files = dispatcher.chooseEditionFiles();
				// An empty selection counts as cancellation; a null array would throw and be
				// reported by the catch below.
				if(files.length == 0)
					dispatcher.operationCancelled();
				else{
					File exportFile = dispatcher.chooseExportFile();
					if(exportFile == null)
						dispatcher.operationCancelled();
					else{
						// startProcess must come before any edition is processed, and endProcess
						// after the last one.
						processor.startProcess(exportFile);
						dispatcher.processFiles(files, processor, false);
						processor.endProcess();
					}
				}
			}else{
				/* 
				export the document passed in as parameter
				could be in actual edit state
				*/
				File editionFile = edition.getFile();
				// An edition never saved has no file to derive the export name from, so the export
				// is refused.
				if(editionFile == null){
					String message = "impossibile exportare un documento " +
						"non registrato";
					JOptionPane.showMessageDialog(
						null, 
						message, 
						"error", 
						JOptionPane.ERROR_MESSAGE);
				}else{
					File exportFile = dispatcher.forceExtension(editionFile);
					processor.startProcess(exportFile);
					processor.processEdition(edition);
					processor.endProcess();
				}
			}
		}catch(Exception exc){
			exc.printStackTrace();
			String message = exc.getMessage();
			JOptionPane.showMessageDialog(
				null, 
				message, 
				"error", 
				JOptionPane.ERROR_MESSAGE);
		}
		
	}

}
