package org.lanbenex.pelvadex.email;

/**
 * Subject and text of a message; the subtype names the text's MIME type under "text/".
 */
public abstract class EmailContent {

	private final String subject;
	private final String text;

	protected EmailContent(String subject, String text) {
		this.subject = subject;
		this.text = text;
	}

	public String getSubject() {
		return subject;
	}

	public String getText() {
		return text;
	}

	public abstract String getSubtype();

}
