/*
 * Turns a double-click on a history tree row into undo or redo steps that bring the edit history
 * to the chosen row, then rebuilds the tree.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreeSelectionModel;
import javax.swing.undo.UndoableEdit;

import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ActionsArea;

/**
 * {@link MouseAdapter} implementation for the history tree of edits
 */
public class HistoryMouseListener extends MouseAdapter {

	private final ActionsArea area;
	private final JTree historyTree;
	private final NDraftUndoManager undoManager;

	public HistoryMouseListener(ActionsArea area,
			JTree historyTree,
			NDraftUndoManager undoManager){
		this.area = area;
		this.historyTree = historyTree;
		this.undoManager = undoManager;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount()>1){
			Vector<UndoableEdit> edits = undoManager.getEdits();
			UndoableEdit currentUndo = undoManager.editToBeUndone();
			// Number of edits currently applied; when nothing is left to undo, indexOf gives -1
			// and the count is 0.
			int current = edits.indexOf(currentUndo)+1;
			TreeSelectionModel selectionModel = historyTree.getSelectionModel();
			if (selectionModel.getLeadSelectionRow()<0){
				return;
			}
			// By this formula, row 0 stands for all edits applied. For example, with 5 edits all
			// applied, row 2 gives target 3, which is below current 5, so edits.get(3) goes to
			// undoTo; a target above current passes edits.get(target-1) to redoTo instead.
			int target = edits.size() - selectionModel.getLeadSelectionRow();
			if (current!=target){
				if (target>current){
					UndoableEdit edit = edits.get(target-1);
					undoManager.redoTo(edit);
				} else{
					UndoableEdit edit = edits.get(target);
					undoManager.undoTo(edit);
				}
			}
			area.fillHistoryTree();
		}
	}

}
