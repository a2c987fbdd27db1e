/*
 * Action listener that can also switch the editor's select mode.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.event.ActionListener;

public interface DrawingPalette extends ActionListener {

	void setSelectMode(boolean selectMode);

}
