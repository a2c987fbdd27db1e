/*
 * Fills a single list with the Unicode descriptions that UnicodeData returns for a filter string.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.labels;

import java.awt.GridBagLayout;
import java.util.List;

import org.lanbenex.pelvadex.tools.UnicodeData;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.DefaultPanel;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

public class UnicodePanel extends DefaultPanel<String> {

    private static final long serialVersionUID = 1L;
    private UnicodeArea unicodeArea = new UnicodeArea();

    public UnicodePanel() {
        setLayout(new GridBagLayout());
        UITools.addComponent(this, unicodeArea, 0, 0, 1, 1, 100, 100, 1, 2);
    }

    @Override
    public void setup(String filter) {
        // Each call builds a new model from the descriptions for this filter, replacing whatever
        // the list showed before.
        List<String> data = UnicodeData.getDescriptions(filter);
        GenericSelectionModel<String> model = 
            new DefaultGenericSelectionModel<String>(data); 
        unicodeArea.setup(model);
    }
}
