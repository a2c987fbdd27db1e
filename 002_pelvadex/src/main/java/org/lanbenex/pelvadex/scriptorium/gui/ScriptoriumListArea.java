package org.lanbenex.pelvadex.scriptorium.gui;

import java.io.Serializable;

import javax.swing.JFrame;
import javax.swing.event.ListSelectionEvent;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.panel.ListArea;

/**
 * Implements EditionComponent select / remove / edit
 * actions
 * @see org.lanbenex.pelvadex.ui.panel.ListArea
 */
public abstract class ScriptoriumListArea<T extends EditionComponent<?> & Serializable>
        extends ListArea<T>
        implements Panel<T>, ScriptoriumSelector<T> {

        /** serial version UID */
        private static final long serialVersionUID = 1L;

        /** director on mutable components */
        private ScriptoriumDirector director;

        /**
         * constructor
         * @param show_add if show add button
         * @param show_edit if show edit button
         * @param show_rem if show remove button
         * @see org.lanbenex.pelvadex.ui.panel.ListArea#ListArea(boolean,boolean,boolean)
         */
        public ScriptoriumListArea(boolean show_add, boolean show_edit, boolean show_rem) {
                // Which of the add, edit and remove buttons appear is fixed here, at construction.
                super(show_add, show_edit, show_rem);
        }

        /**
         * set component director
         * @param director mutable component director
         */
        public void setDirector(ScriptoriumDirector director) {
                // The director may stay null. Selection changes are then handled only by the list
                // itself.
                this.director = director;
        }

        /**
         * get component director
         * @return director mutable component director
         */
        public ScriptoriumDirector getDirector() {
                return director;
        }

        /**
         * setup ListArea
         * @param director mutable component director
         * @see org.lanbenex.pelvadex.scriptorium.gui.Panel#setup(ScriptoriumDirector)
         */
        public void setup(ScriptoriumDirector director) {
                setDirector(director);
        }

        /**
         * inform director when selected this.component changes
         * @see org.lanbenex.pelvadex.ui.panel.ListArea#valueChanged(javax.swing.event.ListSelectionEvent)
         */
        public void valueChanged(ListSelectionEvent event) {
                // The list updates its own state first, so the director then reads the new
                // selection from this area.
                super.valueChanged(event);
                if (director != null) {
                        director.valueChanged(this);
                }
        }

        /**
         * get selected component
         * @return e selected component
         * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumSelector#getSelectedItem()
         */
        public T getSelectedItem() {
                T e;
                int index = getSelectedIndex();
                // A negative index means nothing is selected, so null is returned instead of
                // calling getItem.
                if (index >= 0) {
                        e = getItem(index);
                }
                else {
                        e = null;
                }
                return e;
        }

        /**
         * call close action on parent frame, if any
         */
        public void callDefaultAction(ScriptoriumFrame<?> frame) {
                // okAction runs first, even when frame is null. The frame is closed only if
                // okAction returns true.
                if (okAction() && frame != null) {
                        int close_operation = frame.getDefaultCloseOperation();
                        // Any close operation other than DISPOSE_ON_CLOSE only hides the frame, so
                        // it can be shown again.
                        switch (close_operation) {
                        default:
                                frame.setVisible(false);
                                break;
                        case JFrame.DISPOSE_ON_CLOSE:
                                frame.dispose();
                                break;
                        }
                }
        }

        /**
         * try cal action on data
         * this.method always return true, but can me overriden
         * @return true if action was ok
         */
        public boolean okAction() {
                // Subclasses override this to check or apply their data. Returning false keeps the
                // frame open.
                return true;
        }

        /**
         * remove selected component
         * @param index index of component to remove
         * @param e selected component
         * @see org.lanbenex.pelvadex.ui.panel.ListArea#remAction(int,Object)
         */
        public void remAction(int index, T e) {
                GenericSelectionModel<T> model = getModel();
                // Removal goes by index alone, and the component argument is not read. The index
                // must refer to the current model.
                model.removeElementAt(index);
        }

}
