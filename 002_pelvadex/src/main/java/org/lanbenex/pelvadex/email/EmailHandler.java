package org.lanbenex.pelvadex.email;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

/**
 * Called by EmailHelper on the message just before it is sent, e.g. to add recipients or headers.
 */
public interface EmailHandler {

	void handle(MimeMessage message) throws MessagingException;

}
