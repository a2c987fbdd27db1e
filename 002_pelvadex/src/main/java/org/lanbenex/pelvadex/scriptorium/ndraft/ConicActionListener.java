/*
 * Listens for a button or menu event and hands a fixed compute action to a tangent dialog through
 * setAction, so each listener instance always selects the same action.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;

class ConicActionListener implements ActionListener {
    private final ComputeAction action;
    private final TangentActionDialog tangentActionDialog;

    public ConicActionListener(ComputeAction action,
                    TangentActionDialog tangentActionDialog) {
        this.action = action;
        this.tangentActionDialog = tangentActionDialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        tangentActionDialog.setAction(action);
    }
}
