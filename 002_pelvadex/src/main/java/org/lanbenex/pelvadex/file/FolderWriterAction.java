package org.lanbenex.pelvadex.file;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

/**
 * Data una cartella di destinazione, estrae in essa tutti i file contenuti nel file zip specificato.
 *
 */
class FolderWriterAction implements ZipInputStreamAction {

	private File folder;

	/**
	 * Costruisce il writer della cartella.
	 *
	 * @param folder
	 *            La cartella di destinazione
	 */
	public FolderWriterAction(File folder) {
		this.folder = folder;
	}

	/**
	 * The canonical path check rejects entries such as "../x" that resolve outside the folder.
	 * Returns the number of bytes written for this entry.
	 */
	@Override
	public long execute(InputStream zis, ZipEntry entry) throws IOException {
		long entrySize = 0;
		// The same 2048-byte size is used for each read and for the output buffer.
		byte[] buffer = new byte[2048];
		File of = new File(folder, entry.getName());
		// rifiuta le voci che finirebbero fuori dalla cartella di destinazione
		if (!of.getCanonicalFile().toPath().startsWith(folder.getCanonicalFile().toPath())) {
			throw new IOException("invalid zip entry: " + entry.getName()); //$NON-NLS-1$
		}
		try (FileOutputStream fos = new FileOutputStream(of)) {
			try (BufferedOutputStream bos = new BufferedOutputStream(fos, buffer.length)) {
				int size;
				while ((size = zis.read(buffer, 0, buffer.length)) != -1) {
					entrySize += size;
					bos.write(buffer, 0, size);
				}
			}
		}
		return entrySize;
	}
}
