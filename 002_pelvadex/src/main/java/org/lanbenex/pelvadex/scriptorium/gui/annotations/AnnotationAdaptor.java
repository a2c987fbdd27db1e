/*
 * Connects a list selector to a Content's annotations by wrapping that content in an
 * AnnotationsHandler and passing the handler and the selector to SelectionModelAdaptor.
 */
package org.lanbenex.pelvadex.scriptorium.gui.annotations;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Annotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.ui.Selector;
import org.lanbenex.pelvadex.ui.panel.SelectionModelAdaptor;

/**
 * A SelectionModelAdaptor for annotations.
 */
public class AnnotationAdaptor
extends SelectionModelAdaptor<Annotation> {
	private static final long serialVersionUID = 1L;
	public AnnotationAdaptor(Content content, Selector selector) {
		super (new AnnotationsHandler(content), selector);
	}
}
