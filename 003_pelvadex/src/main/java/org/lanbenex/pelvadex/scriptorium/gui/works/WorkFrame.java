/*
 * Shows a single WorkPanel in a 550 by 260 window. setup hands the selection model and index to
 * the panel, and only then makes the frame visible.
 */
package org.lanbenex.pelvadex.scriptorium.gui.works;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Work;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

public class WorkFrame extends ScriptoriumFrame<WorkPanel> {

	public static final long serialVersionUID = 1L;

	public WorkFrame() {
		super(new WorkPanel());
		setSize(550, 260);
	}
	
	public void setup(GenericSelectionModel<Work> works, int index) {
		WorkPanel panel = getPanel();
		panel.setup(works, index);
		setVisible(true);
	}

}
