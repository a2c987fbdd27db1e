/*
 * Recipient view giving a display name, address, username and surname-first name.
 */
package biz.pelvadex.email;

public interface EmailUser {

	String getName();
	
	String getEmail();

	String getUsername();
	
	String getSurnameName();
}
