/*
 * A bordered list panel that shows the date tokens of the director's current edition and lets the
 * user edit or remove them. setup reads the token list from the edition's content and passes it,
 * with the given token, to the inherited list area. Editing opens one DateTokenFrame bound to this
 * list's selection model at the chosen index. Removing deletes the entry from that model and then
 * asks the director to downgrade the token. Closing disposes the frame, if one was made, before
 * the superclass decides the result.
 */
package org.lanbenex.pelvadex.scriptorium.gui.datetokens;

import java.awt.Color;
import java.util.List;

import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DateToken;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.gui.EditionNodeRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.OldScriptoriumListArea;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

public class DateTokensPanel extends OldScriptoriumListArea<DateToken> {

	public static final long serialVersionUID = 1L;

	/**
	 * Created on the first edit and reused after that; it stays null until then, which closing()
	 * checks for.
	 */
	private DateTokenFrame dateToken_frame;

	public DateTokensPanel() {
		super(false, true, true);
		ListCellRenderer<Object> renderer = new EditionNodeRenderer(OntologyInitialiser.NULL);
		setCellRenderer(renderer);
		Border border = new LineBorder(Color.black);
		setBorder(border);
	}

	@Override
	public void setup(ScriptoriumDirector director, DateToken date) {
		Edition edition = director.getEdition();
		Content content = edition.getContent();		
		List<DateToken> dateTokens = content.getDateTokens();
		// The list comes from the edition's content on each call, so the panel shows whatever
		// tokens that edition holds at setup time.
		super.setup(director, dateTokens, date);
	}
	
	private void openDateTokenFrame(int index) {
		// Later edits reuse the same frame and only call setup again with the new index.
		if(dateToken_frame == null) {
			dateToken_frame = new DateTokenFrame();
		}
		GenericSelectionModel<DateToken> model = getModel();
		// The frame gets this panel's own selection model, so it works on the list the panel
		// displays.
		dateToken_frame.setup(model, index);
	}

	@Override
	public void addAction() {
	}

	@Override
	public void editAction(int index, DateToken date) {
		openDateTokenFrame(index);
	}

	@Override
	public void remAction(int index, DateToken date) {
		GenericSelectionModel<DateToken> model = getModel();
		// The index is the token's position before removal; the director is told only after the
		// entry has left the model.
		model.removeElementAt(index);
		getDirector().downgradeComponent(date);
	}

	@Override
	public boolean closing() {
		// No frame exists if the user never edited a token, so there is nothing to dispose.
		if(dateToken_frame != null) {
			dateToken_frame.dispose();
		}
		return super.closing();
	}

}
