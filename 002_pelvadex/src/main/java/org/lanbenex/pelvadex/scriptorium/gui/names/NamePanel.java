/*
 * Edits one Name taken from a selection model. setup pulls the entry at the given index and
 * registers it as the referer for the inherited ontology view. It also shows highlighted text for
 * the entry in the top label and loads its comment and incerto flag into the bottom row. okAction
 * first runs the inherited confirmation, then writes the edited comment and flag back onto that
 * same Name object. The ontology comes from the EditionManager's names ontology, and the label
 * text is produced by a Highlighter built for the names ontology key.
 */
package org.lanbenex.pelvadex.scriptorium.gui.names;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Name;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyRefererPanel;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.scriptorium.services.Highlighter;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

public class NamePanel extends OntologyRefererPanel<Name> {
    private static final long serialVersionUID = 1L;

    private JCheckBox   incertoBox = new JCheckBox ("incerto");
    /**
     * Set only by setup; okAction dereferences it, so calling okAction before any setup throws a
     * NullPointerException.
     */
    private Name name;
    private JLabel  nameLabel;
    private JTextField commentField;
    private JLabel commentLabel;
    private String commentString;
    private final Highlighter highlighter;

    public NamePanel () {
        super();
        JScrollPane scrollPane = createScrollPane(2);
        Preferences prefs = Preferences.getInstance();
        int fontSize = prefs.getInteger ("text_fields_font_size");
        Color bgcolor = prefs.getColor ("text_fields_editable_bg_color");
        
        // Must run before the comment label is built, because it fills commentString; moving it
        // later would hand the label a null text.
        initLocale (prefs);
        nameLabel = UITools.setupLabel ("", fontSize);
        commentLabel = UITools.setupLabel (commentString, fontSize);
        commentField = UITools.setupTextField (fontSize, bgcolor);
         
        setLayout (new GridBagLayout());
        // Under the GridBagLayout the name label and the scroll pane each take a full row across
        // three columns, with only the scroll pane given large vertical weight; the comment label,
        // comment field and incerto box share the third row.
        UITools.addComponent (this, nameLabel,   0, 0, 3, 1, 100,   1, GridBagConstraints.HORIZONTAL, 2);
        UITools.addComponent (this, scrollPane,  0, 1, 3, 1, 100, 100, GridBagConstraints.BOTH,       2);
        UITools.addComponent (this, commentLabel,0, 2, 1, 1,   1,   1, GridBagConstraints.NONE,       2);
        UITools.addComponent (this, commentField,1, 2, 1, 1, 100,   1, GridBagConstraints.HORIZONTAL, 2);
        UITools.addComponent (this, incertoBox,  2, 2, 1, 1,   1, 100, GridBagConstraints.NONE,       2);
        
        EditionManager manager = EditionManager.getInstance();
        Ontology ontology = manager.getNamesOntology ();
        setOntology (ontology);
        highlighter = new Highlighter (OntologyInitialiser.NAMES);
    }

 
    
    private void initLocale(Preferences prefs) {
        String locale = prefs.getProperty ("locale");
        
        MessageCatalog messages = new MessageCatalog ();
        messages.loadCatalog (getClass ().getName(), locale);
        commentString = messages.translate ("comment");
    }

    
    public void setup (GenericSelectionModel<Name> model, int index) {
        name = model.get (index);
        setReferer (name);
        // The highlighter is visited with this name before getText is read, so the label shows
        // text for the current entry and not for the one set up before it.
        highlighter.visit (name);
        String text = highlighter.getText();
        nameLabel.setText (text);
        selectIndices();
        String comment = name.getComment ();
        commentField.setText (comment);
        boolean incerto = name.isIncerto();
        incertoBox.setSelected (incerto);
    }
    
    
    @Override
    public boolean okAction() {
        super.okAction();
        String comment = commentField.getText ();
        name.setComment (comment);
        boolean incerto = incertoBox.isSelected();
        name.setIncerto (incerto);
        // Returns true whatever the inherited okAction reported.
        return true;
    }

    
    
}
