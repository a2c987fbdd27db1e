/*
 * Hosts a single CommentPanel in a 500 by 300 window. setup gives the panel the shared comment
 * model and an index, then shows the frame, so the panel is filled before it becomes visible.
 */
package org.lanbenex.pelvadex.scriptorium.gui.comments;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Comment;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.ui.GenericListModel;

public class CommentFrame 
extends ScriptoriumFrame<CommentPanel> {
    
    public static final long serialVersionUID=1;
    
    public CommentFrame() {
        CommentPanel panel = new CommentPanel();
        this.setPanel(panel);
        this.setSize(500, 300);
    }
    
    public void setup(GenericListModel<Comment> comments, int index) {
        CommentPanel panel = this.getPanel();
        panel.setup(comments, index);
        this.setVisible(true);
    }

}
