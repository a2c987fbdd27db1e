package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;
import org.lanbenex.pelvadex.ui.UIConstants;

/**
 * This class delegates {@link ActionListener} implementation to its subclasses,
 * and is responsible for displaying exceptions message if caught from the called methods.
 */
public abstract class ErrorHandlingListener implements ActionListener {

	/**
	 * Frame the subclass acts on; it is set once, in the constructor.
	 */
	protected final NDraftDrawingFrame frame;

	/**
	 * Subclasses do their work here. An InvalidValueException thrown from it is shown as an error
	 * dialog and does not propagate; any other exception does.
	 */
	protected abstract void actionPerformed() throws InvalidValueException;

	/**
	 * Creates a listener acting on the given {@link NDraftDrawingFrame}
	 * @param frame
	 */
	public ErrorHandlingListener(NDraftDrawingFrame frame){
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			actionPerformed();
		} catch (InvalidValueException exc) {
			String message = exc.getMessage();
			// A null parent gives the dialog no owner window.
			JOptionPane.showMessageDialog(null, message, UIConstants.getInstance().errorString, JOptionPane.ERROR_MESSAGE);
		}

	}

}
