/*
 * Edits the date of one date token held in a shared selection model. setup reads the token at the
 * given index. It shows the token's highlighted text as a label and its current date in a date
 * chooser. okAction writes the chosen date back, or clears it when the chooser is empty, and
 * stores the token at the same index.
 */
package org.lanbenex.pelvadex.scriptorium.gui.datetokens;

import com.toedter.calendar.JDateChooser;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.lanbenex.pelvadex.scriptorium.ecomponents.DateToken;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.scriptorium.services.Highlighter;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

public class DateTokenPanel
extends ScriptoriumPanel<DateToken> {

    private static final long serialVersionUID = 1;

    private GenericSelectionModel<DateToken> dateTokens;
    private DateToken dateToken;
    private int index;
    
    private JLabel dateTokenLabel;
    private JDateChooser dateField;
    /**
     * Localised message shown when the chooser holds no date; the constructor loads it once.
     */
    private String invalidDate;
    
    public DateTokenPanel() {
        
        super();
        initLocale();
        
        dateField = new JDateChooser();

        Preferences prefs = Preferences.getInstance();
        
        dateTokenLabel = UITools.setupLabel
        ("", prefs.getInteger("text_fields_font_size"));
        
        this.setLayout(new GridBagLayout());
        int insets = 10;
        UITools.addComponent
        (this, dateTokenLabel, 0, 0, 1, 1, insets, insets, 
         GridBagConstraints.HORIZONTAL, 2);
        UITools.addComponent
        (this, dateField, 0, 1, 1, 1, 1, 1, GridBagConstraints.BOTH, 
         2);
    }

    private void initLocale() {
        MessageCatalog catalog = new MessageCatalog();
        // The catalog is named by the runtime class name, so a subclass would look up its own
        // catalog instead of this one.
        String className = this.getClass().getName();
        catalog.loadCatalog(className);
        invalidDate = catalog.translate("invalidDate");
    }
    
    public void setup(GenericSelectionModel<DateToken> dateTokens, int index) {
        
        this.dateTokens = dateTokens;
        this.index = index;
        this.dateToken = dateTokens.get(index);

        // The label text comes from a Highlighter visiting the token with
        // OntologyInitialiser.NULL, not from a plain field of the token.
        Highlighter highlighter = new Highlighter(OntologyInitialiser.NULL);
        highlighter.visit(dateToken);
        dateTokenLabel.setText(highlighter.getText());
        Date oldDate = dateToken.getDate();
        dateField.setDate(oldDate);
    }

    public boolean okAction() {
        Date newDate = dateField.getDate();
        // An empty chooser is reported with a dialog and the token's date is removed. In both
        // branches the token is stored back and the action returns true.
        if (newDate == null) {
            JOptionPane.showMessageDialog(null, invalidDate);
            dateToken.removeDate();
        } else {
            dateToken.setDate(dateField.getDate());
        }
        dateTokens.set(index, dateToken);
        return true;
    }
}
