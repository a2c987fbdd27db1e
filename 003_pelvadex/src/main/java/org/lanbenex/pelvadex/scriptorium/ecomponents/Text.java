package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.ArrayList;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Text extends ValuedLeaf<Text> implements ComponentFactory<Text> {

	public Text() {
		super();
	}
	
	public Text(Element element) {
		super(element);
	}
	
	public Text(EditionComponent<?> parent) {
		super(parent);
	}
	
	/**
	 * Inserisce la stringa nella posizione specificata
	 */
	public void insertString(int offset, String string) {
		// The offset must lie between 0 and the current length; e.g. "abc" with offset 1 and "X"
		// gives "aXbc".
		StringBuffer text = new StringBuffer(getValue());
		text.insert(offset, string);
		setValue(text.toString());
	}
	
	
	@Override
	public String toString() {
		return getValue();
	}
	
	@Override
	public int getTextLength() {
		return getValue().length();
	}
	
	/**
	 * Divide la stringa in tre parti.
	 * Restituisce una lista contenente tre Text node.
	 * Il primo oggetto contiene la stringa precedente l'offset.
	 * Il secondo oggetto contiene la stringa da offset a offset + length.
	 * Il terzo oggetto contiene la stringa restante dopo offset + length.
	 * L'operazione fallisce se non è possibile dividere la stringa in queste 
	 * componenti.
	 * @exception ImpossibleSplitException 
	 */
	public List<Text> getSplittedText(int offset, int length) 
			throws ImpossibleSplitException {
		// The three parts are made in the same owner document, but they are not attached to any
		// parent.
		Document document = getElement().getOwnerDocument();
		Text before = new Text(document.createElement("text"));
		Text current = new Text(document.createElement("text"));
		Text after = new Text(document.createElement("text"));
		String old_text = getValue();
		// Any bad offset or length, negative or past the end, becomes an ImpossibleSplitException;
		// e.g. "abcdef", 2, 3 gives "ab", "cde", "f".
		try { 
		  before.setValue(old_text.substring(0,offset));
		  current.setValue(old_text.substring(offset, offset + length));
		  after.setValue(old_text.substring(offset + length));
		} catch (StringIndexOutOfBoundsException e) {
			throw new ImpossibleSplitException(e);
		}
		List<Text> splitted_text = new ArrayList<Text>();
		splitted_text.add(before);
		splitted_text.add(current);
		splitted_text.add(after);
		return splitted_text;
	}
	
	/**
	 * Moves the text of a Text sibling into this one and leaves the sibling empty, ready for
	 * normalize to remove it.
	 */
	@Override
	protected boolean collapse(EditionComponent<?> sibling) {
		boolean collapsed = false;
		if (sibling instanceof Text) {
			Text text_sibling = (Text)sibling;
			String text_sibling_value = text_sibling.getValue();
			// An empty sibling or a sibling that is not Text is left alone, and the method returns
			// false.
			if (text_sibling_value.length() > 0) {
				String content = getValue() + text_sibling_value;
			    setValue(content);
			    text_sibling.setValue("");
			    collapsed = true;
			}
		}
		return collapsed;
	}
	

	/**
	 * Normalizza il testo <br/>
	 * - se la stringa di testo è vuota rimuove il nodo testo
	 */
	@Override
	public void normalize() {
		// Only empty text is removed, and a node without a parent stays as it is.
		if (this.getValue().length() == 0) {
			EditionComposite<?> parent = getParent();
			if (parent != null)
				parent.removeChild(this);
		}
	}
	
	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}
	
	@Override
	public Text make(Element element) {
		return new Text(element);
	}

	@Override
	public String getElementName() {
		return "text";
	}
	
}
