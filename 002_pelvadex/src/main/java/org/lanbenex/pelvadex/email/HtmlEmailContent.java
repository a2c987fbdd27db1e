/*
 * Passes the subject and text unchanged to the base class; only the fixed subtype differs.
 */
package org.lanbenex.pelvadex.email;

/**
 * Message sent as text/html.
 */
public class HtmlEmailContent extends EmailContent {

	public HtmlEmailContent(String subject, String text) {
		super(subject, text);
	}

	@Override
	public String getSubtype() {
		return "html";
	}

}
