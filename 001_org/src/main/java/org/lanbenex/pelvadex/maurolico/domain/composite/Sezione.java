package org.lanbenex.pelvadex.maurolico.domain.composite;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.lanbenex.pelvadex.maurolico.dao.SectionNotFoundException;
import org.lanbenex.pelvadex.maurolico.domain.Apparato;
import org.lanbenex.pelvadex.maurolico.domain.Codex;
import org.lanbenex.pelvadex.maurolico.domain.Indice;
import org.lanbenex.pelvadex.maurolico.domain.Reference;
import org.lanbenex.pelvadex.maurolico.domain.Testimone;
import org.lanbenex.pelvadex.maurolico.domain.exceptions.CodexNotFound;

/**
 * Un qualsiasi elemento di questa interfaccia rappresenta un elemento o dell'opera o di una sua parte in modo astratto
 * <br/>
 * <br/>
 * L'opera di Maurolico è strutturata in sezioni, ordinate gerarchicamente<br/>
 * 
 * <pre>
 *                                       1. Volume
 *                                              |
 *              _--------------------------------------------------------_
 *              |                               |                        |
 *             1.1                             1.2                      1.3
 *              |                		       |                         |
 *     -------------------                      |                         |
 *     |         |        |                     |                      ------------------------------------------------------
 *   1.1.1     1.1.2     1.1.3                 1.2.1                   |      |        |      |      |       |      |      |
 *                       ___|________      _____|_____               1.3.1  1.3.2   1.3.3  1.3.4 1.3.5   1.3.6  1.3.7  1.3.8
 *                       |   |   |   |      |    |   |
 *                    1.1.3.1  |  1.1.3.3  1.2.1.1 |  1.2.1.3
 *                            1.1.3.2            1.2.1.2
 * </pre>
 */
public interface Sezione {
	
	/**
	 * Restituisce l'id della sezione.
	 * 
	 * @return l'id della sezione
	 */
	public String getId();
	
	/**
	 * Restituisce il path corrente della sezione all'interno dell'opera.
	 */
	public String getPath();
	
	/**
	 * Recupera la lista degli antenati della sezione
	 */
	public List<Sezione> getAncestors();
	
	/**
	 * Recupera la sezione figlia che ha l'id dato.
	 * @return la sezione che ha l'id dato
	 * @throws SectionNotFoundException nessuna sezione figlia ha l'id dato
	 */
	public Sezione getSezione(String id) throws SectionNotFoundException;
	
	/**
	 * Recupera il padre della sezione
	 */
	public Sezione getPadre();
	
	/**
	 * Recupera l'antenato principale
	 */
	public Sezione getVolume();
	
	/**
	 * Recupera le sezioni "figlie".
	 * 
	 * @return la lista dei figli.
	 */
	public List<Sezione> getSezioni();
	
	/**
	 * Recupera il frontespizio di una qualsiasi sezione
	 */
	public String getFrontespizio() throws IOException;
	
	/**
	 * Recuper il titolo della sezione
	 */
	public String getTitolo();

	/**
	 * Recupera il testo della sezione.
	 * @return il testo della sezione
	 */
	public String getTesto() throws IOException;
	
	/**
	 * Recupera l'apparato della sezione (se presente)
	 */
	public Apparato getApparato() throws IOException;
	
	/**
	 * Recupera i testimoni della sezione
	 * @return i tesitmoni
	 */
	public List<Testimone> getTestimoni();
	
	/**
	 * Recupera il particolare testimone specificato dall'id.
	 * 
	 * @param id l'id del testimone
	 * @return il particolare testimone
	 */
	public Testimone getTestimone(String id);
	
	/**
	 * Recupera l'indice di una qualsiasi sezione
	 */
	public List<Indice> getIndice();
	
	/**
	 * Recupera la mappa delle references presenti nella sezione corrente
	 * @return la mappa delle references presenti nella sezione corrente
	 */
	public Map<String,Reference> getReferenceMap();
	
	/**
	 * Recupera la mappa di tutte le opere citate in chiave
	 * @return la mappa di tutte le opere citate in chiave
	 */
	public Map<String,Reference> getUnitMap();
	
	/**
	 * Imposta la sezione successiva a quella corrente
	 * @param next la sezione successiva a quella corrente
	 */
	public void setNext(Sezione next);

	/**
	 * Recupera la sezione successiva a quella corrente
	 * @return la sezione successiva a quella corrente
	 */
	public Sezione getNext();
	
	/**
	 * Imposta la sezione precedente a quella corrente
	 * @param previuos la sezione precedente a quella corrente
	 */
	public void setPreviuos(Sezione previuos);
	
	/**
	 * Recupera la sezione precedente a quella corrente
	 * @return la sezione precedente a quella corrente
	 */
	public Sezione getPrevious();
	
	/**
	 * Recupera il valore booleano indicante se la sezione è un'edizione
	 * @return un valore booleano indicante se la sezione è un'edizione
	 */
	public boolean isEdition();
	
	/**
	 * Ricerca il codice specificato tra i codici della sezione
	 * @param witness il testimone cercato
	 * @return il codice del testimone cercato
	 * @throws CodexNotFound la sezione non possiede il testimone
	 */
	public Codex getCodex(String witness) throws CodexNotFound;
	
	/**
	 * Restituisce la cartella che contiene la sezione
	 * @return la cartella che contiene la sezione
	 */
	public File getFolder();
	
	/**
	 * Restituisce la cartella che contiene le figure del testo
	 * @return la cartella che contiene le figure del testo
	 */
	public File getFigureFolder();
	
	/**
	 * Restituisce il valore booleano indicante se la 
	 * cartella corrente possiede il documento PDF
	 * corrispondente all'introduzione
	 */
	public boolean hasIntroduzionePdf();
	
	/**
	 * Restituisce il valore booleano indicante se la 
	 * cartella corrente possiede il documento PDF
	 * corrispondente a 'testo'
	 */
	public boolean hasTestoPdf();

	/**
	 * Restituisce, se presente, il livello della sezione
	 */
	public String getLevel();
	
	/**
	 * Restituisce la mappa dei livelli presenti
	 */
	public Map<String,String> getLevels();

	/**
	 * Recupera, se prensente, la data dell'ultima modifica della sezione
	 * @return la data dell'ultima modifica della sezione
	 */
	public String getUltimaModifica();

}
