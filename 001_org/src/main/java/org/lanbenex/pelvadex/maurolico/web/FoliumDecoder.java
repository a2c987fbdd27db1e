package org.lanbenex.pelvadex.maurolico.web;

import org.lanbenex.pelvadex.maurolico.dao.FileSystemEdizioneNazionaleDao;
import org.lanbenex.pelvadex.maurolico.domain.Testimone;
import org.lanbenex.pelvadex.maurolico.domain.composite.Sezione;

/**
 * A folium is written "abbreviation:page", e.g. "P:12r" for page 12r of the witness P, as the
 * folium markers of the edition write it; the image of that page in the witness folder is
 * "12r.jpg".
 */
public class FoliumDecoder {
	
	private static final String SEPARATOR = ":";
	private static final String IMAGE_EXTENSION = ".jpg";

	/**
	 * Looks for the witness of the folium among the witnesses of the section.
	 */
	public static Testimone getWitness(Sezione sezione, String folium) throws WitnessNotFound {
		String abbreviation = folium.split(SEPARATOR)[0];
		for (Testimone testimone : sezione.getTestimoni()) {
			if (abbreviation.equals(testimone.getAbbreviation())) {
				return testimone;
			}
		}
		throw new WitnessNotFound(abbreviation);
	}

	/**
	 * "P:12r" gives "12r.jpg".
	 */
	public static String encodeImage(String folium) {
		String page = folium.substring(folium.indexOf(SEPARATOR) + 1);
		return page + IMAGE_EXTENSION;
	}

	/**
	 * "12r.jpg" gives "12r"; the empty image gives the empty page.
	 */
	public static String getPageByImage(String image) {
		return FileSystemEdizioneNazionaleDao.removeTrailingExtension(image);
	}

	/**
	 * The witness P and page "12r" give "P:12r".
	 */
	public static String getFolium(Testimone testimone, String page) {
		return testimone.getAbbreviation() + SEPARATOR + page;
	}

}
