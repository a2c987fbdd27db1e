package org.lanbenex.pelvadex.scriptorium.gui.annotations;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Annotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.ui.panel.SelectionModelAdaptor;
import org.lanbenex.pelvadex.ui.Selector;

/**
 * This class acts as a listModel in order to connect the content component of an annotation to a GUI component.
 */
public class AnnotationAdaptor extends SelectionModelAdaptor<Annotation> {
	private static final long serialVersionUID = 1L;

	/**
	 * Wraps the content's annotations in a handler that only supports removal, so this list can
	 * delete entries but not add or reorder them.
	 */
	public AnnotationAdaptor(Content content, Selector parent) {
		super(new AnnotationsHandler(content), parent);
	}

}
