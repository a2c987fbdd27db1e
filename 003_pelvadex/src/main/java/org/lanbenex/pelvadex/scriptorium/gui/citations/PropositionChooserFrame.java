package org.lanbenex.pelvadex.scriptorium.gui.citations;

import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;

/**
 * This frame offers a GUI to select a proposition from a Referenced edition. It
 * has been thought to return the proposition number.
 */
public class PropositionChooserFrame extends
		ScriptoriumFrame<PropositionChooserPanel> {
	private static final long serialVersionUID = 1L;

	/**
	 * The panel is created once with the frame; setup rebinds it to a citation panel and shows the
	 * frame each time.
	 */
	public PropositionChooserFrame() {
		super(new PropositionChooserPanel());
		setSize(600, 600);
	}

	public void setup(CitationPanel citation_panel) {
		PropositionChooserPanel panel = getPanel();
		panel.setup(citation_panel);
		setVisible(true);
	}
}
