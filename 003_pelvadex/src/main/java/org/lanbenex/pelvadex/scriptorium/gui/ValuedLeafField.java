package org.lanbenex.pelvadex.scriptorium.gui;

/** Interfaccia di definizione di un campo di testo adatto a editare
 * valori di <code>AbstractValuedLeaf</code>.
 * 
 *
 */
public interface ValuedLeafField {
	
	/** Assegna un valore all'interfaccia
	 * 
	 * @param text
	 */
	public void setText(String text);
	
	/** Fornisce il valore di stringa contenuto nell'interfaccia
	 * 
	 * @return stringa
	 */
	public String getText();

}
