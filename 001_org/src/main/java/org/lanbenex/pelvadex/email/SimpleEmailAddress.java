package org.lanbenex.pelvadex.email;

/**
 * Simple string email address without name
 */
@Deprecated
public class SimpleEmailAddress extends BasicEmailAddress {

	public SimpleEmailAddress(String email) {
		// Passes a null name, so no recipient name is available.
		super(null, email);
	}

}
