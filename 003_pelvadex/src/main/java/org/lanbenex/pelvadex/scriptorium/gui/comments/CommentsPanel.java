/*
 * Lists the comments of the director's current edition and handles list actions. Editing opens one
 * reused CommentFrame on this panel's model at the chosen index. Removing deletes the entry from
 * the model and then asks the director to downgrade that comment. closing disposes the frame, if
 * one was ever opened, before the inherited closing logic runs.
 */
package org.lanbenex.pelvadex.scriptorium.gui.comments;

import java.awt.Color;
import java.util.List;

import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Comment;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.gui.OldScriptoriumListArea;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

public class CommentsPanel 
extends OldScriptoriumListArea<Comment> {

    public static final long serialVersionUID = 1;
    
    /**
     * Created on the first edit and reused for later edits, so a panel has at most one comment
     * editor window.
     */
    private CommentFrame comment_frame;

    public CommentsPanel() {
        super(false, true, true);
        setBorder(new LineBorder(Color.black));
    }
    
    public void setup(ScriptoriumDirector director, Comment selectedComment) {
        Edition edition = director.getEdition();
        Content content = edition.getContent();
        List<Comment> comments = content.getComments();
        super.setup(director, comments, selectedComment);
    }
    
    private void openCommentFrame(int selectedIndex) {
        if (comment_frame == null) {
            comment_frame = new CommentFrame();
        }
        
        // The frame's panel writes back into this same model, so an edit confirmed there changes
        // the entry shown in this list.
        GenericSelectionModel<Comment> model = getModel();
        
        comment_frame.setup(model, selectedIndex);
    }

    @Override
    public void addAction() {
    }

    @Override
    public void editAction(int selectedIndex, Comment comment) {
        openCommentFrame(selectedIndex);
    }

    @Override
    public void remAction(int selectedIndex, Comment comment) {
        GenericSelectionModel<Comment> model = getModel();
        model.removeElementAt(selectedIndex);
        ScriptoriumDirector director = getDirector();
        director.downgradeComponent(comment);
    }

    @Override
    public boolean closing() {
        if (comment_frame != null) {
            comment_frame.dispose();
        }
        return super.closing();
    }
    
}
