package org.lanbenex.pelvadex.scriptorium.ndraft;

import javax.swing.undo.UndoableEdit;

import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ActionsArea;

/**
 * {@link NDraftUndoListener} implementation that refreshes history tree for each event
 */
public class HistoryListener implements NDraftUndoListener {

	private final ActionsArea area;
	public HistoryListener(ActionsArea area){
		this.area = area;
	}

	@Override
	public void added(UndoableEdit edit, boolean newEdit) {
		// The whole tree is rebuilt on every added edit, whether or not newEdit is set.
		area.fillHistoryTree();
	}

}
