package org.lanbenex.pelvadex.file;

import java.io.File;

/**
 * Lanciata quando un file che dovrebbe essere una cartella non lo e'.
 */
public class NotDirectoryException extends Exception {

	private static final long serialVersionUID = 1L;

	public NotDirectoryException(String message, File file) {
		super(message + ": " + file.getPath()); //$NON-NLS-1$
	}
}
