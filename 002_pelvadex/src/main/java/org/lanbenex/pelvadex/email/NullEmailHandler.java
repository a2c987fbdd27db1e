package org.lanbenex.pelvadex.email;

import javax.mail.internet.MimeMessage;

/**
 * Handler that leaves the message as it is.
 */
public class NullEmailHandler implements EmailHandler {

	@Override
	public void handle(MimeMessage message) {
	}

}
