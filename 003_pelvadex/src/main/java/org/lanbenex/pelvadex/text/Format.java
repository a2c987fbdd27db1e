/*
 * Creates a DecimalFormat that takes its symbols from a locale and its layout from a custom
 * pattern.
 */
package org.lanbenex.pelvadex.text;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class Format {
	
	public static DecimalFormat newDecimalFormat(Locale locale, String pattern){
		// The cast needs the locale's NumberFormat to be a DecimalFormat; otherwise a
		// ClassCastException is thrown.
		DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(locale);
		decimalFormat.applyPattern(pattern);
		return decimalFormat;
	}

}
