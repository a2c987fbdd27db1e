package org.lanbenex.pelvadex.email;

/**
 * Email address, possibly with a name for the intended recipient
 */
@Deprecated
public interface EmailAddress {
	
	/**
	 * @return the name of the recipient for this email address, or null if no name is available
	 */
	String getName();

	/**
	 * @return the email address of the intended recipient
	 */
	String getEmail();

}
