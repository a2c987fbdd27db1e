/*
 * Contract for browsing the edition: volumes and their nested sections, witness image galleries,
 * catalogue, bibliography and iconography lists, title-to-path lookups and per-volume levels.
 * setLocale is the only mutator and lets an implementation pick language-specific content.
 */
package org.lanbenex.pelvadex.maurolico.dao;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.lanbenex.pelvadex.maurolico.domain.Bibliographica;
import org.lanbenex.pelvadex.maurolico.domain.Catalogo;
import org.lanbenex.pelvadex.maurolico.domain.Icona;
import org.lanbenex.pelvadex.maurolico.domain.Instrumenta;
import org.lanbenex.pelvadex.maurolico.domain.composite.Sezione;

public interface EdizioneNazionaleDao {

	List<Sezione> getVolumi();

	/**
	 * Both section lookups report an unknown id or path by throwing SectionNotFoundException.
	 */
	Sezione getVolume(String id) throws SectionNotFoundException;

	Sezione getSezione(String titlePath) throws SectionNotFoundException;
	
	List<File> getGallery(String witness);

	List<Catalogo> getImprimes();

	List<Catalogo> getManoscritti(Instrumenta instrumenta);

	List<Bibliographica> getBibliographica();

	List<Icona> getIconographica();

	String getPath(String title);

	/**
	 * @return Map of Volume.id-Level.level pairs, or null if no content revision info available
	 */
	Map<String, String> getLevels();

	void setLocale(Locale locale);

}
