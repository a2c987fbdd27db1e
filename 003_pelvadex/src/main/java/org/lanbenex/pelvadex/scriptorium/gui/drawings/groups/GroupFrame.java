package org.lanbenex.pelvadex.scriptorium.gui.drawings.groups;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;

/**
 * The internal frame displaying a GroupPanel, the actual panel where a GlyphGroup 
 * is edited. This is a very thin wrapper around the actual edit panel which 
 * performs a bare minimum of operations to prepare the panel true and proper.
 *  
 * @see GroupsArea
 */
public class GroupFrame extends ScriptoriumFrame<GroupPanel> {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The panel is built once here; later setup calls reuse this same frame and panel for other
	 * groups.
	 */
	public GroupFrame() {		
		GroupPanel panel = new GroupPanel(this);
		setPanel(panel);
		setSize(290, 400);
	}
	
	/**
	 * Shows the frame and loads the given group into its panel, replacing any group loaded before.
	 */
	public void setup(GlyphGroup group) {
		setVisible(true);
		GroupPanel panel = getPanel();
		panel.setup(group);
	}
	

}
