/*
 * Hosts a MetadataPanel, which is given this frame, at a fixed size of 800 by 440.
 */
package org.lanbenex.pelvadex.scriptorium.gui.metadata;

import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;

public class MetadataFrame extends ScriptoriumFrame<MetadataPanel> {

    static final long serialVersionUID = 1;

    public MetadataFrame() {
	MetadataPanel panel = new MetadataPanel(this);
	setPanel(panel);
	setSize(800, 440);
    }
}
