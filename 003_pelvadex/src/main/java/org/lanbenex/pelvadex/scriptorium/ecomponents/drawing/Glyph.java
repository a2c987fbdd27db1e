package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.GlyphVisitor;

/**
 * Something a GlyphGroup can hold by reference and find again by its integer id.
 */
public interface Glyph {
	
	public void setId(int id);
	
	public int getId();
	
	/**
	 * 
	 * @return An IdentifiedComponent that refers to this Glyph.
	 */
	public IdentifiedComponent<?> getReference();
	
	public void accept(GlyphVisitor visitor);
}
