/*
 * Immutable EmailUser built from first name, last name, username and email, which forms display
 * names by joining the two name parts with a space.
 */
package biz.pelvadex.email;

/**
 * equals is not overridden, so two instances with the same fields are different users for the
 * manager's equals and contains checks.
 */
public class BasicEmailUser implements EmailUser {

	private final String firstName;
	private final String lastName;
	private final String username;
	private final String email;

	public BasicEmailUser(String firstName, String lastName, String username, String email) {
		this.firstName = firstName;
		this.lastName = lastName;
		this.username = username;
		this.email = email;
	}

	@Override
	public String getName() {
		return buildName(firstName, lastName);
	}

	@Override
	public String getSurnameName() {
		return buildSurnameName(firstName, lastName);
	}

	@Override
	public String getUsername() {
		return username;
	}

	@Override
	public String getEmail() {
		return email;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public static String buildName(String firstName, String lastName) {
		// String.valueOf turns a null first name into "null", so (null, "Smith") gives "null
		// Smith"; a null last name is appended as "null" too.
		return new StringBuilder(String.valueOf(firstName)).append(" ").append(lastName).toString();
	}

	public static String buildSurnameName(String firstName, String lastName) {
		return new StringBuilder(String.valueOf(lastName)).append(" ").append(firstName).toString();
	}
}
