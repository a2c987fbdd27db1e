/*
 * Orders witness page files by their name with the extension removed. Names starting with "0" come
 * first. The rest are compared by their page number and, when the numbers are equal, by a trailing
 * "r" or "v" suffix.
 */
package org.lanbenex.pelvadex.maurolico.dao;

import java.io.File;
import java.util.Comparator;

public class WitnessPageComparator implements Comparator<File> {

	@Override
	public int compare(File t1, File t2) {
		String n1 = t1.getName();
		String n2 = t2.getName();
		String s1 = FileSystemEdizioneNazionaleDao.removeTrailingExtension(n1);
		String s2 = FileSystemEdizioneNazionaleDao.removeTrailingExtension(n2);
		int result;
		// The "0" rule decides at once only when exactly one name starts with "0". When both or
		// neither do, the later branches compare them, so "01" and "02" are still compared
		// numerically.
		if(s1.startsWith("0") && !s2.startsWith("0")){
			result = -1;
		}else if(!s1.startsWith("0") && s2.startsWith("0")){
			result = 1;
		}else if(s1.endsWith("r") || s1.endsWith("v") || s2.endsWith("r") || s2.endsWith("v")){
			try{
				// A name without suffix, such as "13" beside "12r", keeps all its digits.
				String d1 = Character.isDigit(s1.charAt(s1.length()-1)) ? s1 : s1.substring(0, s1.length()-1);
				String d2 = Character.isDigit(s2.charAt(s2.length()-1)) ? s2 : s2.substring(0, s2.length()-1);
				Integer i1 = new Integer(d1);
				Integer i2 = new Integer(d2);
				result = i1.compareTo(i2);
				// With the same number, the leftover suffixes are compared as strings: "12"
				// (suffix "") comes before "12r", and "12r" comes before "12v".
				if(result == 0){
					String c1 = s1.substring(d1.length());
					String c2 = s2.substring(d2.length());
					result = c1.compareTo(c2);
				}
			}catch(NumberFormatException ex){
				// A suffixed name whose remaining part is not a number, such as "ar", falls back
				// to plain string order.
				result = s1.compareTo(s2);
			}
		}else{
			// Here neither name ends in r or v, so both must parse as integers; otherwise
			// NumberFormatException propagates out of compare.
			Integer i1 = new Integer(s1);
			Integer i2 = new Integer(s2);
			result = i1.compareTo(i2);
		}
		return result;
	}
}
