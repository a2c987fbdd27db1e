/*
 * A 500 by 550 window for the metadata form; the panel is set with setPanel because it takes this
 * frame, which Java cannot pass inside a super call.
 */
package org.lanbenex.pelvadex.scriptorium.gui.metadata;

import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;

public class MetadataFrame
        extends
            ScriptoriumFrame<MetadataPanel> {

    static final long serialVersionUID = 1L;

    public MetadataFrame() {
        MetadataPanel panel = new MetadataPanel(this);
        setPanel(panel);
        setSize(500, 550);
    }
}
