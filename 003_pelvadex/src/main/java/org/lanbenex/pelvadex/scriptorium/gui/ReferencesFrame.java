/*
 * Window holding a ReferencesPanel, with a starting size of 600 by 500.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

public class ReferencesFrame
extends ScriptoriumFrame<ReferencesPanel>
{
    public static final long serialVersionUID = 1L;

    public ReferencesFrame()
    {
	super(new ReferencesPanel());
	this.setSize(600, 500);
    }
}
