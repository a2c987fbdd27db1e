/*
 * Base Swing panel that a subclass fills from a model of type M through setup. closing and
 * okAction return true unless overridden. The field checks parse text, show an error dialog that
 * names the field on bad input, and rethrow so the caller's action stops.
 */
package org.lanbenex.pelvadex.ui.panel;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public abstract class DefaultPanel<M> extends JPanel {

    private static final long serialVersionUID = 1L;

    public abstract void setup(M model);

    public boolean closing() {
        return true;
    }

    public boolean okAction() {
        return true;
    }

    public double checkDoubleField(String field, String fieldName) {
        try {
            // A null field makes parseDouble throw NullPointerException, which skips this dialog.
            double value = Double.parseDouble(field);
            return value;
        } catch (NumberFormatException exc) {
            JOptionPane.showMessageDialog(null,
                    "invalid double format in field: " + fieldName, "error", JOptionPane.ERROR_MESSAGE);
            // The dialog only informs the user. Rethrowing still lets the caller abandon its
            // action.
            throw exc;
        }
    }

    public int checkIntField(String field, String fieldName) {
        try {
            int value = Integer.parseInt(field);
            return value;
        } catch (NumberFormatException exc) {
            JOptionPane.showMessageDialog(null,
                    "invalid integer format in field: " + fieldName, "error", JOptionPane.ERROR_MESSAGE);
            throw exc;
        }
    }
}
