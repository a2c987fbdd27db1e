package org.lanbenex.pelvadex.tools;

/**
 * A character with its description, shown as the description.
 */
public class UnicodeChar {

	private final String character;

	private final String description;

	public UnicodeChar(String character, String description) {
		this.character = character;
		this.description = description;
	}

	@Override
	public String toString() {
		return description;
	}
}
