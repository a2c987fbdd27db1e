/*
 * A window holding one MathConceptPanel at 550 by 260 pixels; setup passes it a concept list and a
 * position, then shows the window.
 */
package org.lanbenex.pelvadex.scriptorium.gui.mathconcepts;

import org.lanbenex.pelvadex.scriptorium.ecomponents.MathConcept;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

public class MathConceptFrame
        extends
            ScriptoriumFrame<MathConceptPanel> {

    public static final long serialVersionUID = 1L;

    public MathConceptFrame() {
        super(new MathConceptPanel());

        setSize(550, 260);
    }

    /**
     * The panel is filled before the window becomes visible, so it appears already showing the
     * chosen concept.
     */
    public void setup(final GenericSelectionModel<MathConcept> mathConcepts,
            final int index) {
        MathConceptPanel panel = getPanel();
        panel.setup(mathConcepts, index);
        setVisible(true);
    }
}
