/*
 * Supplies the tree behaviour shared by sections. Each section keeps its parent, and path,
 * ancestors, volume and witnesses are worked out by climbing toward the root. Subclasses supply
 * the id and the list of children that getSezione searches.
 */
package org.lanbenex.pelvadex.maurolico.domain.composite;

import java.util.List;

import org.lanbenex.pelvadex.maurolico.dao.SectionNotFoundException;
import org.lanbenex.pelvadex.maurolico.domain.Testimone;
import org.lanbenex.pelvadex.maurolico.web.MaurolicoPreferences;

public abstract class AbstractSection implements Sezione {
	
	private Sezione padre;
	private List<Testimone> testimoni;
	
	public AbstractSection(Sezione padre){
		this.padre = padre;
		// Null means no witnesses of its own, which makes getTestimoni fall back to the parent.
		testimoni = null;
	}
	
	@Override
	public Sezione getPadre() {
		return padre;
	}
	
	@Override
	public String getPath(){
		String result = String.valueOf(getId());
		String padreId = padre.getPath();
		// The root's path is empty, so a top-level section with id "1" gets path "1", and its
		// child with id "2" gets "1.2".
		if(!padreId.isEmpty()){
			result = padreId+"."+result;
		}
		return result;
	}
	
	@Override
	public Sezione getSezione(String id) throws SectionNotFoundException{
		Sezione result = null;
		for(Sezione sezione : getSezioni()){
			String sid = sezione.getId();
			if(sid.equals(id)){
				result = sezione;
				break;
			}
		}
		if(result == null){
			// A missing id, including when there are no children at all, ends in
			// SectionNotFoundException rather than null.
			throw new SectionNotFoundException(id);
		}
		return result;
	}

	@Override
	public Sezione getVolume() {
		String path = getPath();
		String[] paths = MaurolicoPreferences.splitPath(path);
		int level = 1;
		Sezione result = this;
		// Climbs one parent for each path part beyond the first. If splitPath yields three parts
		// for "1.2.3", two steps reach section "1".
		while(level<paths.length){
			result = result.getPadre();
			level++;
		}
		return result;
	}
	
	@Override
	public List<Sezione> getAncestors() {
		// The root returns a new list, so each call builds a fresh list running from the top
		// section down to this one.
		List<Sezione> list = padre.getAncestors();
		list.add(this);
		return list;
	}
	
	public void setTestimoni(List<Testimone> testimoni){
		this.testimoni = testimoni;
	}
	
	protected List<Testimone> getTestimoniNotInherited(){
		return testimoni;
	}
	
	/**
	 * Recupera i testimoni della sezione.
	 * Se non è presente nessun testimone, recupera quelli del padre
	 */
	@Override
	public List<Testimone> getTestimoni(){
		if(testimoni==null){
			// The parent's list is stored in this field, so later calls skip the lookup and this
			// section shares that same list object with its parent.
			testimoni = padre.getTestimoni();
		}
		return testimoni;
	}
}
