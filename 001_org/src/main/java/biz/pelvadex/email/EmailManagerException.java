package biz.pelvadex.email;

/**
 * Raised by BasicEmailManager with a message key and the address it could not send to.
 */
public class EmailManagerException extends Exception {

	private static final long serialVersionUID = 1L;
	private final String email;

	public EmailManagerException(String message, String email) {
		super(message);
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

}
