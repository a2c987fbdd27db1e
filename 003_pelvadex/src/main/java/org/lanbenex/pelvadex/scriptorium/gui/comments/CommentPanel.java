/*
 * Edits one comment from a shared list model in a scrollable text area. setup copies the comment
 * at the given index into the field. okAction writes the edited text back into that same comment
 * and stores it at the same index.
 */
package org.lanbenex.pelvadex.scriptorium.gui.comments;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Comment;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.ui.GenericListModel;
import org.lanbenex.pelvadex.ui.UITools;

public class CommentPanel
extends ScriptoriumPanel<Comment> {

    private static final long serialVersionUID = 1;

    /**
     * setup must run before okAction, because okAction writes back through these three fields: the
     * model, the comment and its index.
     */
    private GenericListModel<Comment> model;
    private Comment comment;
    private int index;
    
    private JTextArea commentField;

    public CommentPanel() {
        
        super();
        
        commentField = new JTextArea();
        
        Preferences prefs = Preferences.getInstance();
        
        JScrollPane scroller = UITools.setupTextArea
        (commentField, prefs.getInteger("text_fields_font_size"),
         prefs.getColor("text_fields_editable_bg_color"));
        
        this.setLayout(new GridBagLayout());
        UITools.addComponent
        (this, scroller, 0, 0, 1, 1, 10, 10, GridBagConstraints.BOTH, 
         2);
    }
    
    public void setup(GenericListModel<Comment> comments, int index) {

        this.model = comments;
        this.index = index;
        this.comment = model.get(index);
        String value = comment.getValue();
        commentField.setText(value);
    }
    
    public boolean okAction() {
        String value = commentField.getText();
        comment.setValue(value);
        // The comment is stored back at its index through the model, not only changed on the
        // object.
        model.set(index, comment);
        return true;
    }

}
