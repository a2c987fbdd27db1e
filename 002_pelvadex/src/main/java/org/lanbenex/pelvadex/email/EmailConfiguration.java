package org.lanbenex.pelvadex.email;

/**
 * Settings of the mail server and of the sender, as read by EmailHelper.getSession and by
 * BasicEmailManager. The port is a string, as the SMTP session properties want it.
 */
public interface EmailConfiguration {

	boolean isEnabled();

	String getHost();

	String getPort();

	/**
	 * @return the name announced in HELO/EHLO
	 */
	String getHelo();

	/**
	 * @return the login name, or null or blank for a server without authentication
	 */
	String getUsername();

	String getPassword();

	/**
	 * @return the sender address, parsed by InternetAddress
	 */
	String getSender();

}
