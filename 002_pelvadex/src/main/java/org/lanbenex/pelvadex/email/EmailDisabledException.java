package org.lanbenex.pelvadex.email;

/**
 * Raised when a session is asked of a configuration whose e-mail is disabled.
 */
public class EmailDisabledException extends Exception {

	private static final long serialVersionUID = 1L;

	public EmailDisabledException() {
		super("email.disabled");
	}

}
