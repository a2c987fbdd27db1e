/*
 * Hosts a single DateTokenPanel in a 300 by 150 window. setup passes the shared date-token model
 * and an index to the panel and then shows the frame, so the fields are filled before display.
 */
package org.lanbenex.pelvadex.scriptorium.gui.datetokens;

import org.lanbenex.pelvadex.scriptorium.ecomponents.DateToken;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

public class DateTokenFrame 
extends ScriptoriumFrame<DateTokenPanel> {

    public final static long serialVersionUID=1;

    public DateTokenFrame() {
        DateTokenPanel panel = new DateTokenPanel();
        this.setPanel(panel);
        this.setSize(300, 150);
    }

    public void setup(GenericSelectionModel<DateToken> dates, int index) {
        DateTokenPanel panel = this.getPanel();
        panel.setup(dates, index);
        this.setVisible(true);
    }
    
}
