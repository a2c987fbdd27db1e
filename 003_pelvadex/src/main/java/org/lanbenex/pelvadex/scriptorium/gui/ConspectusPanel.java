package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.Color;
import java.util.List;

import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Conspectus;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Header;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Witness;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;

/**
 * This panel holds a list of all witnesses. Through the dialog a user
 * may add a new witness to this conspectus. By
 * clicking on a witness it is possible to open it in a dialog that will
 * contain all relevant information. User can edit this data and save
 * it. Alternately it is possible to delete the selected witness.
 *
 */
public class ConspectusPanel extends OldScriptoriumListArea<Witness> {

	private static final long serialVersionUID = 1L;

	/** the current witnesses */
	private Conspectus conspectus;

	/** model for the witnesses */
	private DefaultGenericSelectionModel<Witness> witnessesModel;

	/** frame used to add a witness or to modify an existing one */
	private WitnessFrame witnessFrame;

	public ConspectusPanel() {
		super(true, true, true);
		setBorder(new LineBorder(Color.black));
	}

	@Override
	public void setup(ScriptoriumDirector director) {
		setDirector(director);
		// Registers this panel for selection notices. The director's edition must already have a
		// header and a conspectus, or setup fails.
		director.addComponentObserver(this);
		Edition edition = director.getEdition();
		Header header = edition.getHeader();
		conspectus = header.getConspectus();
		List<Witness> witnesses = conspectus.getWitnesses();
		witnessesModel = new DefaultGenericSelectionModel<Witness>(witnesses);
		super.setup(witnessesModel);
	}

	/**
	 * Utility method to open the witness frame to modify the witness.
	 *
	 * @param index<br />
	 *            the position of the witness in the model
	 */
	private void openWitnessFrame(final int index) {
		/* if not already existing, build witness frame */
		if (witnessFrame == null)
			witnessFrame = new WitnessFrame();
		// The frame is built on first use and then reused. Index -1, passed by addAction, means
		// there is no existing witness to edit.
		witnessFrame.setup(conspectus, witnessesModel, index);
	}

	/**
	 * Add a witness to conspectus.
	 */
	@Override
	public void addAction() {
		// -1 means the frame starts with no existing witness selected.
		openWitnessFrame(-1);
	}

	/**
	 * Action to remove a witness from conspectus.
	 *
	 * @param index
	 *            the index of the witness
	 * @param witness
	 *            the witness to remove
	 */
	@Override
	public void remAction(final int index, final Witness witness) {
		/* remove witness model */
		conspectus.removeWitness(witness);
		// The conspectus and the list model are kept in step by hand. The index must be the
		// witness's position in the model.
		witnessesModel.removeElementAt(index);
	}

	/**
	 * Action to modify a witness.
	 *
	 * @param index
	 *            the position of the witness in the model
	 */
	@Override
	public void editAction(final int index, final Witness witness) {
		openWitnessFrame(index);
	}

	@Override
	public boolean closing() {
		/* close witness frame dialog */

		if (witnessFrame != null)
			witnessFrame.dispose();

		// The witness dialog is disposed first, so it does not stay open after the panel closes.
		return super.closing();
	}
}
