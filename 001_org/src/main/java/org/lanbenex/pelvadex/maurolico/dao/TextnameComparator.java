/*
 * Orders files by their name with the extension removed. Names are compared as numbers when both
 * parse as integers, and as plain strings otherwise.
 */
package org.lanbenex.pelvadex.maurolico.dao;

import java.io.File;
import java.util.Comparator;

public class TextnameComparator implements Comparator<File> {

	@Override
	public int compare(File f1,File f2) {
		String n1 = f1.getName();
		String t1 = FileSystemEdizioneNazionaleDao.removeTrailingExtension(n1);
		String n2 = f2.getName();
		String t2 = FileSystemEdizioneNazionaleDao.removeTrailingExtension(n2);
		int result = 0;
		try{
			Integer i1 = new Integer(t1);
			Integer i2 = new Integer(t2);
			result = i1.compareTo(i2);
			// Equal numbers written differently, such as "01" and "1", are put in reverse string
			// order, so "1" comes before "01".
			if(result==0){
				result = t2.compareTo(t1);
			}
		}catch(NumberFormatException ex){
			result = t1.compareTo(t2);
		}
		return result;
	}

}
