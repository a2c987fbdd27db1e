/*
 * Shows an undo manager's edit history as a list of tree rows, with the newest edit at the top,
 * the original stage at the bottom and the next edit to undo in bold. setup binds the area to a
 * director's undo manager, installs a history listener and a tree mouse listener, then fills the
 * tree; fillHistoryTree needs setup to have run first.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes;

import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.undo.UndoableEdit;

import org.lanbenex.pelvadex.scriptorium.ndraft.HistoryListener;
import org.lanbenex.pelvadex.scriptorium.ndraft.HistoryMouseListener;
import org.lanbenex.pelvadex.scriptorium.ndraft.NDraftDrawingDirector;
import org.lanbenex.pelvadex.scriptorium.ndraft.NDraftUndoManager;
import org.lanbenex.pelvadex.ui.UITools;

public class ActionsArea extends JPanel {
	private static final long serialVersionUID = 1L;

	private NDraftUndoManager undoManager;
	private final JTree historyTree;
	private HistoryMouseListener treeMouseListener;

	public ActionsArea() {
		setLayout(new GridBagLayout());

		this.historyTree = new JTree();
		this.historyTree.setRootVisible(true);
		JScrollPane scrollPanel = new JScrollPane(historyTree);
		UITools.addComponent(this, scrollPanel, 0, 0, 1, 1, 100, 100, 1, 2);
	}

	public void setup(NDraftDrawingDirector director) {
		undoManager = director.getUndoManager();
		undoManager.setListener(new HistoryListener(this));
		// Removes the listener left by any earlier setup, so repeated calls do not stack mouse
		// handlers bound to an old undo manager.
		if (treeMouseListener != null)
			historyTree.removeMouseListener(treeMouseListener);
		treeMouseListener = new HistoryMouseListener(this, historyTree,
				undoManager);
		historyTree.addMouseListener(treeMouseListener);
		fillHistoryTree();
	}

	public void fillHistoryTree() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		DefaultTreeModel treeModel = new DefaultTreeModel(root);

		UndoableEdit currentUndo = undoManager.editToBeUndone();
		String state = "original stage";
		// A null edit to undo means no edit is applied, so the original stage is the current state
		// and gets the bold marker.
		if (currentUndo == null)
			state = "<html><b>" + state + "</b></html>";
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(state);
		// Each node is inserted at index 0 and pushes earlier ones down, so with edits A then B
		// the rows read B, A, original stage.
		treeModel.insertNodeInto(node, root, 0);
		for (UndoableEdit edit : undoManager.getEdits()) {
			state = edit.getPresentationName();
			// the edit that would be undone next is shown in bold
			if (currentUndo == edit)
				state = "<html><b>" + state + "</b></html>";
			node = new DefaultMutableTreeNode(state);
			treeModel.insertNodeInto(node, root, 0);
		}
		historyTree.setModel(treeModel);
		// The root is hidden after the model swap, so only the history rows show.
		historyTree.setRootVisible(false);
	}
}
