/*
 * Lists the date tokens of the director's current edition inside a black border, drawn by an
 * EditionNodeRenderer built with OntologyInitialiser.NULL. Editing opens one reused DateTokenFrame
 * on this panel's model at the selected index. Removal deletes the entry from the model and then
 * asks the director to downgrade the token. closing disposes the frame, if any, before the
 * inherited closing logic.
 */
package org.lanbenex.pelvadex.scriptorium.gui.datetokens;

import java.awt.Color;
import java.util.List;

import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DateToken;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.gui.EditionNodeRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.OldScriptoriumListArea;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

public class DateTokensPanel
extends OldScriptoriumListArea<DateToken> {

    public final static long serialVersionUID=1;

    /**
     * Created on the first edit and reused afterwards, so repeated edits refill one window instead
     * of opening new ones.
     */
    private DateTokenFrame dateToken_frame;

    public DateTokensPanel() {
        super(false, true, true);
        ListCellRenderer renderer = new EditionNodeRenderer
        (OntologyInitialiser.NULL);
        this.setCellRenderer(renderer);
        Border border = new LineBorder(Color.black);
        this.setBorder(border);
    }

    public void setup (ScriptoriumDirector director, DateToken selectedDateToken) 
    {
        Edition edition = director.getEdition();
        Content content = edition.getContent();
        List<DateToken> dateTokens = content.getDateTokens();
        super.setup(director, dateTokens, selectedDateToken);
    }

    private void openDateTokenFrame(int selectedIndex) {
        if (dateToken_frame == null) {
            dateToken_frame = new DateTokenFrame();
        }
        
        // Passing this panel's own model means the editor's okAction stores the changed token
        // straight into the list shown here.
        GenericSelectionModel<DateToken> model = getModel();
        
        dateToken_frame.setup(model, selectedIndex);
    }

    @Override
    public void addAction() {
    }

    @Override
    public void editAction(int selectedIndex, DateToken date) {
        openDateTokenFrame(selectedIndex);
    }

    @Override
    public void remAction(int selectedIndex, DateToken date) {
        GenericSelectionModel<DateToken> model = getModel();
        model.removeElementAt(selectedIndex);
        ScriptoriumDirector director = getDirector();
        director.downgradeComponent(date);
    }

    @Override
    public boolean closing() {
        // The field stays null until the first edit, so this check avoids disposing a frame that
        // was never created.
        if (dateToken_frame != null) {
            dateToken_frame.dispose();
        }
        return super.closing();
    }
}
