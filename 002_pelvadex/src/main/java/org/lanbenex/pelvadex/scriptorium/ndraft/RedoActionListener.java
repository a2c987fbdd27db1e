/*
 * Menu or button handler that forwards every click to the director's redo and ignores the event
 * details.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RedoActionListener implements ActionListener{
	private final NDraftDrawingDirector director;
	public RedoActionListener(NDraftDrawingDirector director) {
		this.director=director;
	}
	public void actionPerformed(ActionEvent e) {
		director.redo();
	}

}
