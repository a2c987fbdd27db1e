/*
 * Lists the text parts of the director's current edition and routes the list actions. Each edit
 * reuses the single TextPartFrame made in the constructor, set up with the model and the chosen
 * index. A removal deletes the entry at that index from the model and then asks the director to
 * downgrade it, while the add action is empty. On closing, the frame is disposed and the inherited
 * closing result is returned.
 */
package org.lanbenex.pelvadex.scriptorium.gui.parts;

import java.awt.Color;
import java.util.List;

import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.TextPart;
import org.lanbenex.pelvadex.scriptorium.gui.EditionNodeRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.OldScriptoriumListArea;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

public class TextPartsPanel extends OldScriptoriumListArea<TextPart> {
    private static final long serialVersionUID = 1L;
    
    private TextPartFrame textPartFrame;

    
    public TextPartsPanel() {
        super (false, true, true);
        // The renderer is keyed to OntologyInitialiser.TEXT_PARTS; the list panels for other kinds
        // pass their own key here.
        ListCellRenderer<Object> renderer = new EditionNodeRenderer (OntologyInitialiser.TEXT_PARTS); 
        setCellRenderer (renderer);
        Border border = new LineBorder (Color.black);
        setBorder (border);
        textPartFrame = new TextPartFrame();
    }



    @Override
    public void setup(ScriptoriumDirector director, TextPart component) {
        Edition edition = director.getEdition();
        Content content = edition.getContent();
        // Fetched from the director's current edition at each setup call.
        List<TextPart> textPartsList = content.getTextParts();
        super.setup (director, textPartsList, component);
    }

    
    @Override
    public void addAction() {
        // nothing
    }
    
    
    @Override
    public void editAction (int index, TextPart textPart) {
        openTextPartFrame (index);
    }
    
    
    private void openTextPartFrame(int index) {
        GenericSelectionModel<TextPart> model = getModel();
        textPartFrame.setup (model, index);
    }
    
    
    @Override
    public void remAction (int index, TextPart textPart) {
        GenericSelectionModel<TextPart> model = getModel ();
        // Removal from the model comes before the director downgrades the text part, and it throws
        // if the index is outside the model.
        model.removeElementAt (index);
        ScriptoriumDirector director = getDirector();
        director.downgradeComponent (textPart);
    }


    @Override
    public boolean closing() {
        if (textPartFrame != null) {
            textPartFrame.dispose ();
        }
        return super.closing();
    }


    

    
}
