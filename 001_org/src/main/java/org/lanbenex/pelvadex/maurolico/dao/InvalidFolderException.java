/*
 * Checked exception that carries the folder that could not be listed; its message is built from
 * the folder's absolute path each time it is read.
 */
package org.lanbenex.pelvadex.maurolico.dao;

import java.io.File;

public class InvalidFolderException extends Exception {

	private static final long serialVersionUID = 1L;

	private File folder;
	
	public InvalidFolderException(File folder) {
		this.folder = folder;
	}
	
	public File getFolder() {
		return folder;
	}
	
	@Override
	public String getMessage() {
		return "cartella '" + folder.getAbsolutePath() + "' non valida";
	}

}
