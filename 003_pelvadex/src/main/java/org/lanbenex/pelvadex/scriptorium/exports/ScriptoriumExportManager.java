/*
 * An ActionListener that can also be given a ScriptoriumDirector through setDirector.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.awt.event.ActionListener;

import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;

public interface ScriptoriumExportManager extends ActionListener {

    public void setDirector(ScriptoriumDirector director);

}
