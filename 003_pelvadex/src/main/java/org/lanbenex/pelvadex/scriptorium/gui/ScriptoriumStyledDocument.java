package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.Color;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComposite;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionMapper;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ImpossibleSplitException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Text;
import org.lanbenex.pelvadex.scriptorium.ecomponents.TextNotFoundException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ValuedComposite;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.scriptorium.services.StyledDocumentEditionVisitor;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UIConstants;

/**
 * Definisce come viene rappresentata la trascrizione all'interno di una
 * struttura di JTextPane attraverso attributi di stile.
 * Le informazioni specifiche vengono delegate a un'istanza di Edition.
 */
@SuppressWarnings("serial")
public class ScriptoriumStyledDocument extends DefaultStyledDocument 
									   implements DocumentListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Edizione su cui si basa il documento stilato
	 */
	private Edition edition;
	
	/**
	 * Translates between document offsets and text nodes of the edition. It is built over the same
	 * edition the document shows.
	 */
	private EditionMapper mapper;

	/**
	 * Both crux delimiters are the same dagger character, so a crux's start and end cannot be told
	 * apart by character alone.
	 */
	public static final String CRUX_LEFT_DELIMITER = "\u2020";
	public static final String CRUX_RIGHT_DELIMITER = "\u2020";
	public static final String EXPU_LEFT_DELIMITER = "[";
	public static final String EXPU_RIGHT_DELIMITER = "]";
	/**
	 * A list item opens with a degree sign and a tab. Its right delimiter is empty, so nothing
	 * marks where it ends.
	 */
	public static final String LI_LEFT_DELIMITER = "\u00B0\t";
	public static final String LI_RIGHT_DELIMITER = "";
	public static final String VARIANT_DELIMITER = "|";
	
	/**
	 * Localized message shown when a token cannot be split. initLocale fills it before anything
	 * else runs in the constructor.
	 */
	public String impossibleSplit;
	
	/**
	 * Costruisce un documento in grado di rappresentare all'interno di un
	 * oggetto di classe JTextPane un'edizione digitale.
	 * 
	 * @param edition	l'elemento radice dell'edizione da rappresentare.
	 */
	public ScriptoriumStyledDocument(Edition edition) {
		super();
		this.initLocale();
		
		this.edition = edition;
		this.mapper = new EditionMapper(edition);
		// The document listens to itself, so every Swing insert or remove is repeated on the
		// edition through insertUpdate and removeUpdate. Methods that write text coming from the
		// edition detach this listener first, so the change is not applied twice.
		this.addDocumentListener(this);
		Preferences prefs = Preferences.getInstance();
		
		// Every other style has "normal" as its parent, so a font change made on "normal" by
		// setDefaultFont reaches all of them.
		Style normalStyle = this.addStyle("normal", null);
		StyleConstants.setFontFamily(normalStyle, "serif");
		StyleConstants.setFontSize(normalStyle, prefs.getInteger("font_size"));
		StyleConstants.setForeground(normalStyle, Color.black);
		this.setParagraphAttributes(0, 0, normalStyle, false);

		Style citation = this.addStyle("citation", normalStyle);
		Color citation_color = prefs.getColor("citation_color");
		StyleConstants.setForeground(citation, citation_color);

		Style crux = this.addStyle("crux", normalStyle);
		Color crux_color = prefs.getColor("crux_color"); 
		StyleConstants.setForeground(crux, crux_color);
		
		Style date_token = this.addStyle("date_token", normalStyle);
		Color date_token_color = prefs.getColor("date_token_color"); 
		StyleConstants.setForeground(date_token, date_token_color);

		Style enunciatio = this.addStyle("enunciatio", normalStyle);
		Color enunciatio_color = prefs.getColor("enunciatio_color");
		StyleConstants.setForeground(enunciatio, enunciatio_color);

		Style expunctio = this.addStyle("expunctio", normalStyle);
		Color expunctio_color = prefs.getColor("expunctio_color");
		StyleConstants.setForeground(expunctio, expunctio_color);

		Style math = this.addStyle("math", normalStyle);
		StyleConstants.setItalic(math, true);
		Color formula_color = prefs.getColor("formula_color");
		StyleConstants.setForeground(math, formula_color);

		Style mathconcept = this.addStyle("mathconcept", normalStyle);
		Color mathconcept_color = prefs.getColor("math_concept_color");
		StyleConstants.setForeground(mathconcept, mathconcept_color);
		
		Style name = this.addStyle("name", normalStyle);
		Color name_color = prefs.getColor("name_color");
		StyleConstants.setForeground(name, name_color);
		
		Style place = this.addStyle("place", normalStyle);
		Color place_color = prefs.getColor("place_color");
		StyleConstants.setForeground(place, place_color);
		
		Style reading = this.addStyle("reading", normalStyle);
		Color reading_color = prefs.getColor("reading_color");
		StyleConstants.setForeground(reading, reading_color);
		
		Style tongue = this.addStyle("tongue", normalStyle);
		StyleConstants.setItalic(tongue, true);
		
		Style work = this.addStyle("work", normalStyle);
		Color work_color = prefs.getColor("work_color");
		StyleConstants.setForeground(work, work_color);
		
		// Immagini
		this.registerImageStyle("image", "icons/image.png");
		this.registerImageStyle("annotation", "icons/annotation.png");
		this.registerImageStyle("comment", "icons/comment.png");
		this.registerImageStyle("drawing", "icons/drawing.png");
		this.registerImageStyle("folium", "icons/folium.png");
		this.registerImageStyle("integratio", "icons/integratio.png");
		this.registerImageStyle("qdr", "icons/qdr.png");
		this.registerImageStyle("rtt", "icons/rtt.png");
		this.registerImageStyle("part", "icons/part.png");
		this.registerImageStyle("unit", "icons/unit.png");
		
		// Filling runs only after every style is added, because getStyle returns null for a name
		// that is not yet registered.
		this.fillStyledDocument();
		
        // Lo stile predefinito deve usarsi all'inizio del testo
		this.setParagraphAttributes(0, 0, normalStyle, false);
	}
	
	/**
	 * Changes the family of the parent style and then rebuilds the whole text from the edition, so
	 * all derived styles show the new font.
	 */
	public void setDefaultFont(String font_name) {
		Style normal_style = this.getStyle("normal");
		StyleConstants.setFontFamily(normal_style, font_name);
		this.styleChanged(normal_style);
		this.fillStyledDocument();
		this.setParagraphAttributes(0, 0, normal_style, true);
	}
	
	/**
	 * Registra uno stile derivato da quello normale e relativo all'immagine
	 * situata nel percorso indicato. Se l'URL dell'immagine non e` valido
	 * viene impostato uno sfondo di colore giallo.
	 * 
	 * @param stylename		nome dello stile
	 * @param filename		percorso dell'immagine da cui derivare lo stile
	 */
	private void registerImageStyle(String stylename, String filename) {
		Style normal = this.getStyle("normal");
		Style style = this.addStyle(stylename, normal);
		try {
			EditionManager manager = EditionManager.getInstance();
			URL base_url = manager.getBaseURL();
			// The icon path is resolved against the manager's base URL. Only a malformed URL is
			// caught, and it yields a yellow background instead of an icon.
			URL icon_url = new URL(base_url, filename);
			Icon icon = new ImageIcon(icon_url);
			StyleConstants.setIcon(style, icon);
		} catch (MalformedURLException exc) {
            System.err.println(exc.getMessage());
			StyleConstants.setBackground(style, Color.yellow);
		}
	}
	
	/**
	 * Inizializza le stringhe appartenenti a questa classe
	 */
	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		Preferences prefs = Preferences.getInstance();
		String lang = prefs.getProperty("locale");
		catalog.loadCatalog(this.getClass().getName(), lang);
		this.impossibleSplit = catalog.translate("impossibleSplit");
	}
	
	/**
	 * Getter
	 * 
	 * @return	the whole text
	 */
	public String getText() {
		// Returns an empty string when the range cannot be read.
		String text = "";
		try {
			text = super.getText(0, this.getLength());
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		return text;
	}
 	
	/**
	 * Define a string as a token in the document, splitting text nodes if
	 * necessary.
	 * 
	 * @param startOffset	where token start from
	 * @param length		how many characters the token is long
	 * @param token			new token
	 * @return				true if the token can be defined; false otherwise
	 */
	public boolean defineToken(int startOffset,
			                   int length,
			                   ValuedComposite<?> token) {
		boolean result = false;

		// Detached so that styling done here is not repeated on the edition. It is attached again
		// after both the success and the failure path.
		this.removeDocumentListener(this);
		try {
			// The edition is split first; styling follows only if the split succeeded. The result
			// is true even when no style exists for the element name.
			this.splitComponent(startOffset, length, token);
			result = true;

			// A zero-length token gets no character style.
			if (length > 0) {
				Style style = this.getStyle(token.getElementName());
				if (style != null) {
					this.setCharacterAttributes(startOffset, length, style, false);
				}
			}
		} catch (ImpossibleSplitException e) {
			JOptionPane.showMessageDialog(null, 
					this.impossibleSplit,
					UIConstants.getInstance().errorString,
					JOptionPane.ERROR_MESSAGE);
		}
		this.addDocumentListener(this);
		
		return result;
	}
	
	public boolean defineNonValuedToken(int offset, EditionComponent<?> token) {
		boolean result = false;
		this.removeDocumentListener(this);
		
		try {
			this.splitComponent(offset, token);
			result = true;
			
			try {
				/*
				 * Stub token is necessary to let insertions at the beginning
				 * of token, until we get a finer definition method
				 */
				String elementName = token.getElementName();
				Style style = this.getStyle(elementName);
				// A "*" placeholder in the token's style is added at the offset. With the listener
				// detached it goes into the Swing text only, not into any text node.
				this.replace(offset, 0, "*", style);
			} catch (BadLocationException e) {
				e.printStackTrace();
			}
		} catch (ImpossibleSplitException e) {
			JOptionPane.showMessageDialog(
					null,
					this.impossibleSplit,
					UIConstants.getInstance().errorString,
					JOptionPane.ERROR_MESSAGE);
		}
		this.addDocumentListener(this);

		return result;		
	}
	
	/**
	 * Appende una stringa in fondo al documento con lo stile indicato.
	 * 
	 * @param text		stringa da appendere
	 * @param style		stile da applicare alla stringa
	 */
	public void appendString(String text, AttributeSet style) {
		try {
			// While the listener is attached, the appended text is also added to the edition
			// through insertUpdate.
			this.insertString(this.getLength(), text, style);
		} catch (BadLocationException e) {
            String message = e.getMessage();
            System.err.println(message);
            UIConstants instance = UIConstants.getInstance();
            JOptionPane.showMessageDialog(
            		null,
            		instance.internalErrorString + message,
            		instance.errorString,
            		JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Inserisce del testo all'interno della struttura.
	 * 
	 * @param offset	posizione in cui il testo viene inserito. Si parte da 0
	 * @param text		stringa da inserire.
	 */
	public void insertString(int offset, String text) {
		// This overload changes only the edition tree, not the Swing text. The three-argument
		// insertString is the one that changes the visible text.
		Text node;
		try {
			node = this.mapper.getTextByOffset(offset);
		} catch (TextNotFoundException exc) { // .. then create a new text node!
			// When no text node covers the offset, an empty Text is created right after the
			// preceding node, under the same parent, and receives the insertion.
			EditionComponent<?> previous = exc.getPreviousNode();
			EditionComposite<?> parent = previous.getParent();
			
			node = new Text(parent);
			parent.addChildAfter(previous, node);
		}

		// Offset inside the node. For example, offset 56 in a node starting at 55 gives rel_offset
		// 1.
		int rel_offset = offset - this.mapper.getComponentOffset(node);
		node.insertString(rel_offset, text);
	}
	
	
	/**
	 * Remove the string [offset, offset + length] and merge two possibly
	 * adjacent text nodes split by deletion.
	 * 
	 * @param offset			where to start the deletion
	 * @param length			how much to delete
	 */
	public void removeString(int offset, int length) {
		try {
			Text node = this.mapper.getTextByOffset(offset);
			int rel_offset = offset - this.mapper.getComponentOffset(node);
			this.removeString(node, rel_offset, length);
			// Normalizing after the deletion lets text nodes that are now adjacent be merged.
			this.edition.normalize();
		} catch (TextNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	private void removeString(Text node, int offset, int length) {
		/*
		 * The string can be placed in the node bounds or can overreach into
		 * the next node
		 */
		StringBuffer text = new StringBuffer(node.getValue());
		// The deletion is clipped to what the node holds. For example, value "abcdef", offset 4,
		// length 5 gives len 2, and 3 characters carry over to the next node.
		int len = Math.min(length, text.length() - offset);
		if (len > 0) {
			text.delete(offset, offset + len);
			node.setValue(text.toString());
		}
		
		if (len < length) {
			// Next node is looked up at node start + shortened length + 1. For example, a node at
			// 10 now holding "abcd" is searched at 15. If none is found, the rest is not deleted.
			int rel_offset = (this.mapper.getComponentOffset(node)
							  + text.length() + 1);
			Text nextNode;
			try {
				nextNode = this.mapper.getTextByOffset(rel_offset);
				this.removeString(nextNode, 0, length - len);
			} catch (TextNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sostituisce una stringa all'interno del documento stilato.
	 * Utilizzato per le citazioni abbreviate.
	 * 
	 * @param offset		punto iniziale da cui deve iniziare la
	 * 						cancellazione
	 * @param token			componente edizionale da cui recuperare la
	 * 						stringa da sostituire
	 * @param newString		stringa da inserire
	 */
	public void replaceString(int offset,
							  EditionComponent<?> token,
							  String newString) {
		// Only the Swing text is replaced. With the listener detached, the token in the edition
		// keeps its own text.
		this.removeDocumentListener(this);
		try {
			int length = token.getTextLength();
			String elementName = token.getElementName();
			Style style = this.getStyle(elementName);
			this.replace(offset, length, newString, style);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		this.addDocumentListener(this);
	}
	
	private void splitComponent(int offset, EditionComponent<?> token)
			throws ImpossibleSplitException {
		Text text = this.getTextByOffset(offset);
		if (text == null) {
			// With no text node at or after the offset, the token is appended to the edition
			// content's children.
			EditionComposite<?> content = this.edition.getContent();
			content.addChild(token);
		} else {
			int relOffset = this.findRelativeOffset(offset, 0, text);
			EditionComposite<?> parent = text.getParent();
			parent.insertComponent(text, relOffset, token);
		}
	}

	private void splitComponent(int offset, int length, ValuedComposite<?> token)
			throws ImpossibleSplitException {
		Text text = this.getTextByOffset(offset);
		if (text == null) {
			throw new ImpossibleSplitException();
		}
		int relOffset = this.findRelativeOffset(offset, length, text);
		EditionComposite<?> parent = text.getParent();
		parent.defineComposite(text, relOffset, length, token);
	}

	private int findRelativeOffset(int offset, int length, Text text)
			throws ImpossibleSplitException {
		String value = text.getValue();
		int relOffset = offset - this.mapper.getComponentOffset(text);
		// A token longer than the text node holding its start cannot be defined.
		if (value.length() - relOffset < length) {
			throw new ImpossibleSplitException();
		}
		return relOffset;
	}

	private Text getTextByOffset(int offset) {
		Text text;
		try {
			text = this.mapper.getTextByOffset(offset);
		} catch (TextNotFoundException exc) {
			// Outside any text node, the following text node is used instead, and it may be null.
			text = exc.getNextTextNode();
		}
		return text;
	}

	/**
	 * Rimuove il contenuto da un documento stilato senza attivare i
	 * listener relativi alla removeUpdate.
	 */
	public void resetStyledDocument() {
		// Clears the Swing text only; the edition is left untouched.
		this.removeDocumentListener(this);
		try {
			this.remove(0, this.getLength());
		} catch (BadLocationException e) {
			e.printStackTrace();
			System.err.println(e.getLocalizedMessage());
			JOptionPane.showMessageDialog(
					null,
					UIConstants.getInstance().internalErrorString
					+ ": "
					+ e.getLocalizedMessage(),
					UIConstants.getInstance().errorString,
					JOptionPane.ERROR_MESSAGE);
			
		}
		this.addDocumentListener(this);
	}
	
	/**
	 * Svuota il documento stilato e lo ripopola a partire dall'edizione.
	 */
	public void fillStyledDocument() {
		this.resetStyledDocument();
		
        // resetStyledDocument has attached the listener again, so it is removed once more while
        // the visitor writes the edition back.
        this.removeDocumentListener(this);
		StyledDocumentEditionVisitor visitor = new StyledDocumentEditionVisitor();
		visitor.setStyledDocument(this);
		visitor.visit(this.edition);
		
		this.addDocumentListener(this);
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
        String text;
		try {
			text = this.getText(e.getOffset(), e.getLength());
		} catch (BadLocationException exc) {
			// If the inserted range cannot be read, "<unknown>" goes into the edition in place of
			// the typed text.
			text = "<unknown>";
		}
        this.insertString(e.getOffset(), text);
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
        this.removeString(e.getOffset(), e.getLength());
	}
	
	/**
	 * Attribute-only changes leave the edition as it is.
	 */
	public void changedUpdate(DocumentEvent e) {

	}
}
