package org.lanbenex.pelvadex.scriptorium.ecomponents;

/**
 * Segnala che è stato raggiunto un nodo successivo
 */
public class TextNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;
	private EditionComponent<?> previous_node;
	private Text next_text_node;
	
	/**
	 * Holds the node reached before the text and the next text node, in place of a matching text.
	 */
	public TextNotFoundException(EditionComponent<?> previous_node,
			Text next_text_node) {
		this.previous_node = previous_node;
		this.next_text_node = next_text_node;
	}
	
	/**
	 * Recupera il nodo precedente il testo 
	 */
	public EditionComponent<?> getPreviousNode() {
		return previous_node;
	}
	
	/**
	 * Recupera il successivo nodo testo
	 */
	public Text getNextTextNode() {
		return next_text_node;
	}

}
