package org.lanbenex.pelvadex.file;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

/**
 * Azione eseguita su ciascuna voce di un file zip.
 *
 */
public interface ZipInputStreamAction {

	/**
	 * @return il numero di byte trattati per la voce
	 */
	long execute(InputStream zis, ZipEntry entry) throws IOException;
}
