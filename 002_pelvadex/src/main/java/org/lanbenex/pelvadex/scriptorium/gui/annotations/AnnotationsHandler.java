/*
 * Backs an annotation selection model with a Content. The elements are read from
 * content.getAnnotations, and removal goes to content.removeChild. The append, addAfter, set and
 * moveDown methods have empty bodies, so they leave the content unchanged.
 */
package org.lanbenex.pelvadex.scriptorium.gui.annotations;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Annotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.ui.ElementsHandler;

/**
 * A GenericSelectionModel maintainer for annotations.
 */
class AnnotationsHandler
implements ElementsHandler<Annotation> {
	private static final long serialVersionUID = 1L;
	private Content	content;
	
	public AnnotationsHandler(Content content) {
		this.content = content;
	}
	
	/**
	 * Asks the content for the list on each call rather than keeping a copy here.
	 */
	public List<Annotation> getElements() {
		return content.getAnnotations();}
		
	public void append(Annotation element) {}
	
	public void addAfter(Annotation element, Annotation previous) {}
	
	/**
	 * The index argument is not used; the content removes the element itself.
	 */
	public void remove(Annotation element, int index) {
		content.removeChild(element);
	}
	
	public void set(int index, Annotation element) {}

	public void moveDown(int index) {}
}
