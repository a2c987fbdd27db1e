package org.lanbenex.pelvadex.email;

/**
 * Email address with the name of its recipient, which may be null
 */
@Deprecated
public class BasicEmailAddress implements EmailAddress {

	private final String name;
	private final String email;

	public BasicEmailAddress(String name, String email) {
		this.name = name;
		this.email = email;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getEmail() {
		return email;
	}

}
