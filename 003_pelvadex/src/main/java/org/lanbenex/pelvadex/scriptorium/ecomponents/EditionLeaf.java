/*
 * Base for edition nodes with no child components. A leaf contains only a component equal to
 * itself, and normalize and relativize do nothing, which ends the recursion that composites start.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.File;

import org.w3c.dom.Element;

public abstract class EditionLeaf<T extends EditionComponent<T>> 
		extends EditionComponent<T> {

	public EditionLeaf() {
		super();
	}
	
	public EditionLeaf(Element element) {
		super(element);
	}

	public EditionLeaf(EditionComponent<?> parent) {
		super(parent);
	}
	
	@Override
	public boolean contains(EditionComponent<?> component) {
		return this.equals(component);
	}

	@Override
	public void normalize() {
		// do nothing
	}

	@Override
	public void relativize(File oldDir, File newDir) {
		// do nothing
	}	

}
