package org.lanbenex.pelvadex.email;

import java.io.IOException;
import java.io.InputStream;

/**
 * File attached to a message by EmailHelper.
 */
public interface EmailAttachment {

	/**
	 * @return the file name shown to the receiver
	 */
	String getName();

	String getMimeType();

	/**
	 * The sending code closes this stream once it has read it fully.
	 */
	InputStream getInputStream() throws IOException;

}
