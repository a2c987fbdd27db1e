/*
 * Supplies an attachment's file name, MIME content type and a file input stream for reading its
 * bytes.
 */
package biz.pelvadex.email;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public interface AttachmentFile {
	String getOriginalFilename();

	FileInputStream getInputStream() throws FileNotFoundException;

	String getContentType();
}
