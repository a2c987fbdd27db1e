/*
 * Implements a section of the work whose content is loaded lazily through the file-system DAO.
 * Each getter for text, title page, witnesses, codices, index, reference maps and apparatus calls
 * the matching dao loader while its field is null; the loader is expected to fill the field
 * through the setter. Children are kept in order and linked to each other as next and previous
 * when added. Witnesses, codices, level and last-modified date fall back to the parent when this
 * section has none, ending at RootSection.
 */
package org.lanbenex.pelvadex.maurolico.domain.composite;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.lanbenex.pelvadex.maurolico.dao.FileSystemEdizioneNazionaleDao;
import org.lanbenex.pelvadex.maurolico.domain.Apparato;
import org.lanbenex.pelvadex.maurolico.domain.Codex;
import org.lanbenex.pelvadex.maurolico.domain.Indice;
import org.lanbenex.pelvadex.maurolico.domain.Reference;
import org.lanbenex.pelvadex.maurolico.domain.Testimone;
import org.lanbenex.pelvadex.maurolico.domain.exceptions.CodexNotFound;

/**
 * Implementazione di una sezione.
 */
public class DefaultSection extends AbstractSection {

	private String id;
	private String testo;
	private String titolo;
	private String frontespizio;
	private Sezione next;
	private Sezione previous;
	private Apparato apparato;
	/**
	 * True makes getFigureFolder look in the parent of this section's folder.
	 */
	private boolean edition;
	/**
	 * Filled by the same dao.loadWitness call as the witnesses; stays null when the section has
	 * none of its own.
	 */
	private Map<String,Codex> codices;
	private FileSystemEdizioneNazionaleDao dao;
	protected List<Indice> indice;
	protected Map<String,Reference> referenceMap;
	protected Map<String,Reference> unitMap;
	private File folder;
	/**
	 * Child sections in insertion order; addSezione keeps the next and previous links along this
	 * order.
	 */
	private List<Sezione> components;
	
	public DefaultSection(Sezione padre, FileSystemEdizioneNazionaleDao dao) {
		super(padre);
		this.dao = dao;
		this.indice=null;
		this.referenceMap = null;
		this.unitMap = null;
		this.apparato = null;
		this.edition = false;
		this.codices = null;
		this.testo = null;
		// An empty title is a real default: getTitolo then returns the id instead.
		this.titolo = "";
		this.id = "";
		this.components = new ArrayList<Sezione>();
		this.frontespizio = null;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public String getTesto() throws IOException{
		if(this.testo==null){
			// If the loader leaves the text null, every later call loads again.
			this.dao.loadContent(this);
		}
		return this.testo;
	}

	public void setTesto(String text) {
		this.testo = text;
	}
	
	@Override
	public String getFrontespizio() throws IOException{
		if(this.frontespizio == null){
			this.dao.loadFrontespizio(this);
		}
		return this.frontespizio;
	}

	public void setFrontespizio(String frontespizio){
		this.frontespizio = frontespizio;
	}


	/**
	 * Restituisce il nome della sezione.
	 * Se non è presente nessun nome, viene restituito l'id
	 */
	@Override
	public String getTitolo() {
		String result;
		if(this.titolo.isEmpty()){
			result = this.getId();
		}else{
			result = this.titolo;
		}
		return result;
	}

	public void setTitolo(String titolo) {
		this.titolo = titolo;
	}

	@Override
	public List<Testimone> getTestimoni() {
		List<Testimone> testimoni = this.getTestimoniNotInherited();
		if(testimoni==null){
			// Loads only when this section has no list of its own. If the dao still sets none,
			// super.getTestimoni takes the parent's list.
			this.dao.loadWitness(this);
		}
		return super.getTestimoni();
	}
	
	@Override
	public Testimone getTestimone(String id) {
		// Stays null when no witness has a codice equal to id.
		Testimone result = null;
		for(Testimone testimone : this.getTestimoni()){
			String codice = testimone.getCodice();
			if(codice.equals(id)){
				result = testimone;
				break;
			}
		}
		return result;
	}

	@Override
	public Codex getCodex(String id) throws CodexNotFound {
		Codex result;
		if(this.codices==null){
			// Codices come from the same loader as the witnesses.
			this.dao.loadWitness(this);
		}
		// Still null after loading, so the parent is asked. The search climbs until a section has
		// codices or RootSection throws CodexNotFound.
		if(codices==null){
			Sezione padre = this.getPadre();
			result = padre.getCodex(id);
		}else{
			// A section that has codices but none for this id returns null from the map instead of
			// throwing.
			result = codices.get(id);
		}
		return result;
	}

	public void setCodex(Map<String,Codex> codex) {
		this.codices = codex;
	}

	@Override
	public List<Indice> getIndice() {
		if(indice==null){
			this.dao.loadIndex(this);
		}
		return indice;
	}

	public void setIndice(List<Indice> index) {
		this.indice = index;
	}
	
	@Override
	public Map<String, Reference> getReferenceMap() {
		if(this.referenceMap==null){
			this.dao.loadReferenceMap(this);
		}
		return referenceMap;
	}
	
	public void setReferenceMap(Map<String,Reference> reference){
		this.referenceMap = reference;
	}
	
	@Override
	public Map<String,Reference> getUnitMap(){
		if(this.unitMap==null){
			this.dao.loadUnitMap(this);
		}
		return this.unitMap;
	}

	public void setUnitMap(Map<String,Reference> unitMap){
		this.unitMap = unitMap;
	}
	
	@Override
	public Apparato getApparato() throws IOException {
		if(apparato==null){
			this.dao.loadApparato(this);
		}
		return apparato;
	}

	public void setApparato(Apparato apparato) {
		this.apparato = apparato;
	}

	@Override
	public Sezione getNext() {
		return this.next;
	}

	@Override
	public Sezione getPrevious() {
		return this.previous;
	}

	@Override
	public void setNext(Sezione next) {
		this.next = next;
	}

	@Override
	public void setPreviuos(Sezione previuos) {
		this.previous = previuos;
	}

	@Override
	public boolean isEdition() {
		return this.edition;
	}
	
	public void setEdition(boolean edition){
		this.edition = edition;
	}
	
	@Override
	public String toString(){
		// For example, a section with path "1.2" and an empty title prints "1.2. 2".
		return this.getPath()+". "+this.getTitolo();
	}

	public void setFolder(File folder) {
		this.folder = folder;
	}

	@Override
	public File getFolder() {
		return folder;
	}

	@Override
	public File getFigureFolder() {
		File result;
		if(isEdition()){
			// An edition keeps its figures one folder up from its own: for folder a/b they are
			// looked for in a.
			result = this.folder.getParentFile();
		}else{
			result = this.folder;
		}
		return result;
	}

	@Override
	public List<Sezione> getSezioni() {
		return components;
	}

	@Deprecated
	public void setSezioni(List<Sezione> components) {
		this.components = components;
	}
	
	public void addSezione(DefaultSection sezione){

		// The current last child and the new one are linked both ways before the new one is
		// appended, so the siblings form a chain in insertion order.
		if(components.size()>0){
			Sezione last = components.get(components.size()-1);
			last.setNext(sezione);
			sezione.setPreviuos(last);
		}
		this.components.add(sezione);
	}
	
	public void removeSezione(Sezione sezione){
		this.components.remove(sezione);
	}

	@Override
	public boolean hasIntroduzionePdf() {
		// Answered by the dao from the folder given to setFolder.
		return this.dao.hasIntroduzionePdf(this.folder);
	}

	@Override
	public boolean hasTestoPdf() {
		return this.dao.hasTestoPdf(this.folder);
	}

	@Override
	public String getLevel() {
		String result = this.dao.getLevel(this);
		// With no level of its own, the parent's level is used. RootSection returns null, so the
		// result is null when no ancestor has a level.
		if(result==null){
			result = this.getPadre().getLevel();
		}
		return result;
	}

	@Override
	public String getUltimaModifica() {
		String result = this.dao.getUltimaModifica(this);
		// Same parent fallback as getLevel, applied to the last-modified value.
		if(result==null){
			result = this.getPadre().getUltimaModifica();
		}
		return result;
	}

	@Override
	public Map<String,String> getLevels() {
		return this.dao.getLevels();
	}



}
