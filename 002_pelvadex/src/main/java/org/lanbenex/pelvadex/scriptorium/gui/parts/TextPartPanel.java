/*
 * Shows one TextPart from a selection model against the EditionManager's text-parts ontology.
 * setup fetches the entry at the index, makes it the referer of the inherited ontology view and
 * then calls selectIndices. No highlighter is used, and no field of the TextPart is edited here.
 */
package org.lanbenex.pelvadex.scriptorium.gui.parts;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.ecomponents.TextPart;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyRefererPanel;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

public class TextPartPanel extends OntologyRefererPanel<TextPart> {
    private static final long serialVersionUID = 1L;

    private JLabel textPartLabel;

    public TextPartPanel () {
        super();
        Preferences prefs = Preferences.getInstance();
        int fontSize = prefs.getInteger ("text_fields_font_size");
        // Nothing in this class changes this text afterwards, so the label keeps the empty string
        // given here.
        this.textPartLabel = UITools.setupLabel ("", fontSize);
        final JScrollPane scrollPane = createScrollPane (0);

        setLayout (new GridBagLayout());
        UITools.addComponent (this, textPartLabel, 0, 0, 1, 1, 100,   1, GridBagConstraints.HORIZONTAL, 2);
        UITools.addComponent (this, scrollPane,    0, 1, 1, 1, 100, 100, GridBagConstraints.BOTH,       2);
        EditionManager manager = EditionManager.getInstance();
        Ontology ontology = manager.getTextPartsOntology ();
        setOntology (ontology);
    }
    
    
    public void setup(GenericSelectionModel<TextPart> model, int index) {
        TextPart textPart = model.get (index);
        // setReferer runs before selectIndices, so the selection step is called once this text
        // part is already the panel's referer.
        setReferer (textPart);
        selectIndices();
    }
    
    

}
