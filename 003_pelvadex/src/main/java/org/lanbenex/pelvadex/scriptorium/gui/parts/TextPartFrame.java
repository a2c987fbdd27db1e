/*
 * Window holding one TextPartPanel, sized 550 by 260; setup fills the panel with the chosen text
 * part and only then makes the frame visible.
 */
package org.lanbenex.pelvadex.scriptorium.gui.parts;

import org.lanbenex.pelvadex.scriptorium.ecomponents.TextPart;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

/**
 * {@link TextPart} frame.
 * 
 */
public class TextPartFrame extends ScriptoriumFrame<TextPartPanel> {

	/**
	 * Default serial version UID.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Unique constructor.
	 */
	public TextPartFrame() {

		super(new TextPartPanel());

		setSize(550, 260);

	}

	public void setup(GenericSelectionModel<TextPart> textParts, int textPartIndex) {

		TextPartPanel panel = getPanel();
		panel.setup(textParts, textPartIndex);
		setVisible(true);

	}

}
