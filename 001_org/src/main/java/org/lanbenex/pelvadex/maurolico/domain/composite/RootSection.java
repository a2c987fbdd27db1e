/*
 * Stands in as the parent of top-level sections, so climbing the tree needs no null checks. Its
 * path is empty, and it is its own parent, its own volume and its own child for any id. Other
 * content getters return empty strings or fresh empty collections. Lookups that fall back through
 * parents end here: codices throw CodexNotFound, while level, levels, last-modified date and
 * folders come back null.
 */
package org.lanbenex.pelvadex.maurolico.domain.composite;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lanbenex.pelvadex.maurolico.domain.Apparato;
import org.lanbenex.pelvadex.maurolico.domain.Codex;
import org.lanbenex.pelvadex.maurolico.domain.Indice;
import org.lanbenex.pelvadex.maurolico.domain.Reference;
import org.lanbenex.pelvadex.maurolico.domain.Testimone;
import org.lanbenex.pelvadex.maurolico.domain.exceptions.CodexNotFound;

public class RootSection implements Sezione {

	private static final String EMPTY = "";
	
	@Override
	public String getId() {
		// The id is "0" but the path is empty, so children's paths carry no prefix from the root.
		return "0";
	}

	@Override
	public Sezione getSezione(String id) {
		// Any id returns the root itself, never SectionNotFoundException.
		return this;
	}

	@Override
	public List<Sezione> getSezioni() {
		return new ArrayList<Sezione>();
	}

	@Override
	public String getTesto() {
		return EMPTY;
	}

	@Override
	public Apparato getApparato() {
		return new Apparato();
	}

	@Override
	public String getTitolo() {
		return EMPTY;
	}

	@Override
	public String getFrontespizio() {
		return EMPTY;
	}

	@Override
	public List<Testimone> getTestimoni() {
		return new ArrayList<Testimone>();
	}
	
	@Override
	public Testimone getTestimone(String id){
		return null;
	}

	@Override
	public Sezione getPadre() {
		// Being its own parent, repeated getPadre() calls stay at the root.
		return this;
	}

	@Override
	public List<Indice> getIndice() {
		return new ArrayList<Indice>();
	}

	@Override
	public Map<String, Reference> getReferenceMap() {
		return new HashMap<String, Reference>();
	}

	@Override
	public Map<String, Reference> getUnitMap() {
		return new HashMap<String, Reference>();
	}

	@Override
	public String getPath() {
		return EMPTY;
	}

	@Override
	public Sezione getVolume() {
		return this;
	}

	@Override
	public List<Sezione> getAncestors() {
		return new ArrayList<Sezione>();
	}

	@Override
	public Sezione getNext() {
		// Returns a new empty root rather than null, for both next and previous.
		return new RootSection();
	}

	@Override
	public Sezione getPrevious() {
		return new RootSection();
	}

	@Override
	public void setNext(Sezione next) {
		/*sezione fittizia, non fa niente*/
	}

	@Override
	public void setPreviuos(Sezione previuos) {
		/*sezione fittizia, non fa niente*/
	}

	@Override
	public boolean isEdition() {
		return false;
	}

	@Override
	public Codex getCodex(String witness) throws CodexNotFound {
		// Ends the parent chain of DefaultSection.getCodex with an exception carrying this class's
		// name.
		throw new CodexNotFound(this.getClass().toString());
	}

	@Override
	public File getFolder() {
		return null;
	}

	@Override
	public File getFigureFolder() {
		return null;
	}

	@Override
	public boolean hasIntroduzionePdf() {
		return false;
	}

	@Override
	public boolean hasTestoPdf() {
		return false;
	}

	@Override
	public String getLevel() {
		return null;
	}

	@Override
	public Map<String, String> getLevels() {
		return null;
	}

	@Override
	public String getUltimaModifica() {
		return null;
	}

}
