/*
 * Exposes a Content's annotation list to the generic list machinery. Only getElements and remove
 * act on the content; append, addAfter, set and moveDown leave it unchanged.
 */
package org.lanbenex.pelvadex.scriptorium.gui.annotations;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Annotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.ui.ElementsHandler;

/**
 * This class gives access to the annotations of a content component; only
 * removal is supported.
 */
class AnnotationsHandler implements ElementsHandler<Annotation> {
	private Content content;

	public AnnotationsHandler(Content content) {
		this.content = content;
	}

	@Override
	public List<Annotation> getElements() {
		return this.content.getAnnotations();
	}

	@Override
	public void append(Annotation element) {
	}

	@Override
	public void addAfter(Annotation element, Annotation previous) {
	}

	/**
	 * Removes by element rather than by position, and calls normalize on the content after each
	 * removal.
	 */
	@Override
	public void remove(Annotation element, int index) {
		content.removeChild(element);
		content.normalize();
	}

	@Override
	public void set(int index, Annotation element) {

	}

	@Override
	public void moveDown(int index) {

	}
}
