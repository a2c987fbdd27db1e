/*
 * Wraps an IntegratioPanel in a 500 by 300 frame. setup loads the entry at the given model index
 * into the panel, and only then shows the frame.
 */
package org.lanbenex.pelvadex.scriptorium.gui.integrationes;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Integratio;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

public class IntegratioFrame
extends ScriptoriumFrame<IntegratioPanel> {
public static final long serialVersionUID = 1L;

public IntegratioFrame() {
	super(new IntegratioPanel());
	setSize(500,300);
	}

public void setup(GenericSelectionModel<Integratio> integrationes, int index) {
	getPanel().setup(integrationes,index);
	setVisible(true);
	}

} // end of class
