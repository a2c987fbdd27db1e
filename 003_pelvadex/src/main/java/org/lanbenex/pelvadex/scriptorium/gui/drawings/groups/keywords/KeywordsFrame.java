/*
 * Window holding one KeywordsPanel at 250 by 350 pixels; each setup call shows the window, then
 * hands the group and the calling GroupKeywordsArea to the panel, which reloads its type list.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.groups.keywords;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;

public class KeywordsFrame extends ScriptoriumFrame<KeywordsPanel> {

    private static final long serialVersionUID = 1L;

    public KeywordsFrame() {
        KeywordsPanel panel = new KeywordsPanel();
        setPanel(panel);
        setSize(250, 350);
    }

    public void setup(GlyphGroup group, GroupKeywordsArea groupKeywordsArea) {
        setVisible(true);
        KeywordsPanel panel = getPanel();
        panel.setup(group, groupKeywordsArea);
    }
}
