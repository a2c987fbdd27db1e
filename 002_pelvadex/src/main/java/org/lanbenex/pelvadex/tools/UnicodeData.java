/*
 * Builds display descriptions for text: each code point becomes a UnicodeChar holding the
 * character and a label such as "A - U+0041 (BASIC_LATIN)". The number comes from getHexCode and
 * the name comes from the JDK's Unicode block lookup.
 */
package org.lanbenex.pelvadex.tools;

import java.lang.Character.UnicodeBlock;
import java.util.ArrayList;
import java.util.List;

public class UnicodeData {

	private UnicodeData() {
	}

	public static String getHexCode(int codePoint) {
		// Hex digits are lowercase and padded on the left to at least four, so 65 gives "0041"
		// while 0x1F600 keeps its five digits as "1f600".
		String hex = Integer.toHexString(codePoint);
		while (hex.length() < 4) {
			hex = '0' + hex;
		}
		return "U+" + hex;
	}

	public static List<UnicodeChar> getDescriptions(final String string) {
		List<UnicodeChar> descriptions = new ArrayList<UnicodeChar>();

		// Walks code points, one entry per code point.
		for (int index = 0, count = string.length(); index < count; index++) {
			String uChar = string.substring(index, string.offsetByCodePoints(index, 1));
			String description = uChar;

			final int code = string.codePointAt(index);
			description += " - " + getHexCode(code);

			final UnicodeBlock block = UnicodeBlock.of(code);
			// Code points outside any assigned block get no block, so they are labelled "unknown".
			final String language = (block == null) ? "unknown" : block.toString();
			description += " (" + language + ")";

			UnicodeChar unicodeChar = new UnicodeChar(uChar, description);
			descriptions.add(unicodeChar);
			// A surrogate pair spans two chars, so skipping its length minus one, plus the loop's
			// own increment, lands just past the low half.
			index += uChar.length() - 1;
		}

		return descriptions;
	}
}
