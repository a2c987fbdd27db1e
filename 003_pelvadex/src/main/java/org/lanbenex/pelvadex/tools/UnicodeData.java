/*
 * Builds readable descriptions of text: each char with its U+ code point and the name of its
 * Unicode block.
 */
package org.lanbenex.pelvadex.tools;

import java.util.ArrayList;
import java.util.List;

public class UnicodeData {

	public static String getHexCode(int codePoint){
		String unicode = Integer.toHexString(codePoint);
		// Pads to at least four hex digits, so 65 gives "U+0041"; toHexString produces lowercase
		// letters.
		while (unicode.length() < 4){
			unicode = '0' + unicode;
		}
		unicode = "U+" + unicode;
		return unicode;
	}
	
	public static List<String> getDescriptions(String string){
		List<String> descriptions = new ArrayList<String>();
		int length = string.length();
		for (int index=0; index < length; index++){
			String description = string.substring(index, index+1);
			// The index counts chars, so a surrogate pair gives two entries, the first of which
			// carries the full code point.
			int code = string.codePointAt(index);
			description = description + " - " + getHexCode(code);
			Character.UnicodeBlock block = Character.UnicodeBlock.of(code);
			String language = block.toString();
			description += " (" + language + ")";
			descriptions.add(description);
		}
		return descriptions;
	}
		
}
