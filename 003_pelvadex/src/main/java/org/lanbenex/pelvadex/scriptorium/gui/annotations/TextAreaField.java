/*
 * JTextArea tagged as a ValuedLeafField so AnnotationPanel can use it as its field.
 */
package org.lanbenex.pelvadex.scriptorium.gui.annotations;

import javax.swing.JTextArea;

import org.lanbenex.pelvadex.scriptorium.gui.ValuedLeafField;

class TextAreaField extends JTextArea implements ValuedLeafField {

	private static final long serialVersionUID = 1L;

}
