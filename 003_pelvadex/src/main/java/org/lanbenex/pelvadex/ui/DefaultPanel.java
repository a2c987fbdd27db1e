package org.lanbenex.pelvadex.ui;

import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public abstract class DefaultPanel<M> extends JPanel {

	/**
	 * These are inner classes, so each instance belongs to a panel. They carry the ok flag and the
	 * parsed value, which is 0 when ok is false.
	 */
	public class CheckDoubleField { public boolean ok; public double value; }

	public class CheckIntField { public boolean ok; public int value; }

    private static final long serialVersionUID = 1;

    // the window adaptor is set when the narrower class is instanciated.
    private ActionListener adaptor;

    // method called as soon as this panel should be showed on the screen to
    // initialise its components with the model data. this method should be
    // called by the adaptor instance.
    public abstract void setup(M manager);

    /**
     * The adaptor is kept only as an ActionListener. Calling actionPerformed on it runs the same
     * OK handling as the OK button.
     */
    public <P extends DefaultPanel<M>> void setAdaptor(DefaultWindowAdaptor<M,P> windowAdaptor) {
        adaptor = windowAdaptor;
    }

    public ActionListener getAdaptor() {
        return adaptor;
    }

    // this method is called when the adaptable window should be closed, after
    // checking the data and putting then into the model.
    // if returning true the window is closed, else the window is not closed.
    public boolean okAction() {
        return true;
    }

    // this method is called when the adaptable window is requested to close.
    // it allows to check the data in the panel and to see whether we should
    // exit the window.
    // it could be implemented to check in a non-modal panel whether the value
    // modified in the panel are compliant in order to put them in the model
    // when closing (if valid data). returns false when the users decides to
    // not close the window (typically in the case of mandatory fields that are empty
    // or data which are not within the requested interval).
    // by default, we proceed with closing.
    public boolean closing() {
        return true;
    }

    // check the given string field in order to get its value as a double. the
    // error is reported using the field name field_name.
    public CheckDoubleField checkDoubleField(String field, String field_name) {
        // On a parse failure a modal error dialog is shown with no parent, and ok is false.
        // Double.parseDouble accepts surrounding whitespace.
        CheckDoubleField ret_value = new CheckDoubleField();
        try {
            ret_value.value = Double.parseDouble(field);
            ret_value.ok = true;
        } catch (NumberFormatException exc) {
            JOptionPane.showMessageDialog (null, "invalid double format in field: " + field_name, "error", JOptionPane.ERROR_MESSAGE);
            ret_value.ok = false;
        }
        return ret_value;
    }

    public CheckIntField checkIntField(String field, String field_name) {
        CheckIntField ret_value = new CheckIntField();
        try {
            // Integer.parseInt rejects surrounding whitespace and values outside the int range,
            // and both end in the error dialog.
            ret_value.value = Integer.parseInt(field);
            ret_value.ok = true;
        } catch (NumberFormatException exc) {
            JOptionPane.showMessageDialog (null, "invalid integer format in field: " + field_name, "error", JOptionPane.ERROR_MESSAGE);
            ret_value.ok = false;
        }
        return ret_value;
    }
}
