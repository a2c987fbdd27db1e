package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.Caret;

import org.lanbenex.pelvadex.scriptorium.definers.Definer;
import org.lanbenex.pelvadex.scriptorium.definers.InvalidTokenDefinition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UIConstants;
import org.lanbenex.pelvadex.ui.UITools;

/**
 * Comprende l'area di testo con tutte 
 * le operazioni di modifica possibili 
 * che  possibile compiere su di essa.
 *
 */
public class TextPanel extends JPanel
implements MouseListener {
	
	/**
	 * @uml.property  name="serialVersionUID"
	 */
	public static final long serialVersionUID = 0L;
	
	private ScriptoriumDirector director;
	private ScriptoriumTextPane pane;
	private String invalidMarkup;
	
	public TextPanel(ScriptoriumDirector director) {
		// The order matters: the message is read before the pane exists, and the pane must exist
		// before lockBasicText and the scroll pane use it.
		initLocale();
		this.director = director;
		loadContentPane();
		lockBasicText();
		JScrollPane scrollPane = new JScrollPane(pane); 
		setLayout(new GridBagLayout());
		UITools.addComponent(this, scrollPane, 0, 1, 1, 1, 100, 100, 1, 0);
	}
	
	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		String locale = Preferences.getInstance().getProperty("locale");
		catalog.loadCatalog(this.getClass().getName(), locale);
		invalidMarkup = catalog.translate("invalidMarkup");
	}
	
	/**
	 * Genera il contentpane con il corredo degli
	 * elementi trovati in precedenza
	 */
	private void loadContentPane() {
		Edition edition = director.getEdition();
		ScriptoriumStyledDocument document = new ScriptoriumStyledDocument(edition);
		pane = new ScriptoriumTextPane(director, document);
		director.addComponentObserver(pane);
		pane.addMouseListener(this);
	}
	
	/**
	 * Assegna il caret alla posizione indicata
	 * @param position
	 */
	public void setCaretPosition(int position) {
		pane.setCaretPosition(position);
		// Shows the caret at its new place even though the pane is usually read-only.
		pane.getCaret().setVisible(true);
	}

	/**
	 * Informa sulla posizione del caret
	 * @return
	 */
	public int getCaretPosition() {
		return pane.getCaretPosition();
	}
	
	/**
	 * Evidenzia il testo dall'offset indicato
	 * per una certa lunghezza di caratteri
	 * @param offset
	 * @param length
	 */
	public void highlightText(int offset, int length) {
		pane.highlightText(offset, length);
		pane.getCaret().setVisible(true);
	}
	
	public ScriptoriumTextPane getScriptoriumTextPane() {
		return pane;
	}
	
	public void dispose() {
		// After this call, every method that touches the pane throws NullPointerException.
		pane = null;
	}
	
	/**
	 * Imposta il tipo di carattere di default
	 * @param font_name
	 */
	public void setDefaultFont(String font_name) {
		pane.setDefaultFont(font_name);
	}
	
	/**
	 * Non permette modifiche al testo di base
	 */
	public void lockBasicText() {
		pane.setEditable(false);
		pane.getCaret().setVisible(true);
	}
	
	/**
	 * Permette modifiche al testo di base
	 */
	public void unlockBasicText() {
		pane.setEditable(true);
	}
	
	/**
	 * Interroga se il testo di base è bloccato
	 * alle modifiche o no.
	 * @return
	 */
	public boolean isBasicTextLocked() {
		return !pane.isEditable();
	}
	
	/**
	 * Sostituisce intera il testo di base
	 * @param text
	 */
	public void uploadBasicText(String text) {
		// The pane is unlocked only for the replacement, and it is left locked afterwards even if
		// it was unlocked before the call.
		unlockBasicText();
		getScriptoriumTextPane().setText(text);
		lockBasicText();
	}
	
	/** Interroga un oggetto di definizione (classe 
	 * <code>AbstractDefiner</code>) sulla definibilità
	 * di un elemento con quelle coordinate. Per es. il caso
	 * di <code>VariantDefiner</code> che controlla che non
	 * ci siano giuntore incompatibili con l'elemento da 
	 * definire.
	 * A seconda dell'esito del controllo il metodo invoca
	 * l'operazione di identificazione dell'area di testo
	 * in cui si trova il caret e inserisce l'elemento nel
	 * <code>Content</code> oppure segnala l'esito negativo
	 * del controllo con un messaggio.
	 * @param tokenDefiner
	 */
	public <eC extends EditionComponent<?>> eC defineToken(Definer<eC> tokenDefiner) {
		eC token = null;
		Caret caret = pane.getCaret();
		// Dot and mark can come in either order when the selection is dragged backwards. Example:
		// dot 10, mark 4 gives offset 4 and length 6. With no selection the length is 0.
		int offset = Math.min(caret.getDot(), caret.getMark());
		int length = Math.max(caret.getDot(), caret.getMark()) - offset;
		// Both a rejected length and a failed definition show the definer's message, under
		// different titles. In both cases the method returns null.
		if (tokenDefiner.validate(length)) {
			try {
				token = tokenDefiner.defineToken(offset, length);
			}
			catch (InvalidTokenDefinition e) {
				JOptionPane.showMessageDialog(null, tokenDefiner.getCheckErrorMessage(), 
											  invalidMarkup, JOptionPane.INFORMATION_MESSAGE);
			}
		}
		else {
			JOptionPane.showMessageDialog(null, tokenDefiner.getCheckErrorMessage(), 
					  					  UIConstants.getInstance().attentionString, 
					  					  JOptionPane.INFORMATION_MESSAGE);
		}
		caret.setVisible(true);
		return token;
	}	

	/**
	 * Aggiorna il contenuto del testo rispristinando il
	 * formato a partire da quello interno (vedi 
	 * <code>Edition</code>, <code>Content</code> e
	 * <code>EditionComponent</code>).
	 */
	public void updateText() {
		// The document is rebuilt from the edition, so the caret offset is saved and restored. If
		// the rebuilt text is shorter than the saved offset, setCaretPosition throws
		// IllegalArgumentException.
		int position = getCaretPosition(); 
		pane.getScriptoriumStyledDocument().fillStyledDocument();
		setCaretPosition(position);
	}

	/* operazioni di editing */
	
	/**
	 * Taglia e porta negli appunti
	 */
	public void cut() {
		pane.cut();
	}

	/**
	 * Copia e trasferisce negli appunti
	 */
	public void copy() {
		pane.copy();
	}

	/**
	 * Incolla dagli appunti
	 */
	public void paste() {
		pane.paste();
	}

	/**
	 * Cancella il testo selezionato
	 */
	public void delete() {
		// A null replacement only removes the selection. Swing does nothing, apart from error
		// feedback, while the pane is not editable, so this has no effect while the base text is
		// locked.
		pane.replaceSelection(null);
	}
	
	/*
	 * implementazione dei metodi della
	 * classe MouseListener
	 */
		
	public void mouseClicked(MouseEvent event) {
		// A double click first delivers an event with count 1, so singleClickOn always runs before
		// doubleClickOn. Counts of 3 or more are ignored.
		switch (event.getClickCount()) {
		case 1:
			director.singleClickOn(pane);
			break;
		case 2:
			director.doubleClickOn(pane);
			break;
		}
		
	}
	public void mousePressed(MouseEvent event) {}
	public void mouseReleased(MouseEvent event) {}
	public void mouseEntered(MouseEvent event) {}
	public void mouseExited(MouseEvent event) {}
	
}
