package org.lanbenex.pelvadex.scriptorium.services;

/**
 * Garantisce che la ricerca sia effettuata su una parola intera e non su
 * parte di essa.
 * <br>Il delimitatore non può essere alcun carattere, ma deve essere uno
 * di quelli contenuti in {@link #delimiters}. Occorre fare attenzione, 
 * quindi, quando si richiede di individuare un simbolo perché, ad 
 * esempio, esso viene preceduto da uno spazio o da altro delimitatore.
 */
class WholeWordDecorator extends AbstractTextSearcher {

	/** I simboli che possono delimitare le parole */
	private static String[] delimiters = {" ", "\n", "\\", "|", "!", "\"", 
		"\u00a3", "$", "%", "&", "/", "(", ")", "=", "'", "?", "^", "[", "]", 
		"{", "}", "@", "\u00e7", "\u00b0", "#", "\u00a7", ",", ";", ".", ":", "-", "_", 
		"<", ">", "+", "\u2020"};
	
    /** Crea un'istanza */
	public WholeWordDecorator( TextSearcher searcher ){
		// The wrapped searcher finds candidate positions. This class only accepts or rejects them.
		this.searcher = searcher;
	}
	
	/**
	 * Si occupa di verificare se l'occorrenza trovata sia effettivamente 
	 * una parola intera o, invece, parte di essa.
	 * @param text Il contenuto del testo in cui effettuare la ricerca
	 * @param match La stringa da individuare
	 * @param position La posizione di inizio della ricerca
	 * @return La posizione alla quale trovare l'occorrenza
	 */
	@Override
	public int search( String text, String match, int position ){
		// ricerca dell'occorrenza
		int start = searcher.search( text, match, position );
		// No match (-1) is passed through unchanged, without any word check.
		if( start == -1 ){
			return start;
		}
		// no parola intera: richiamo ricorsivo
		if( !isWholeWord( text, match, start ) ) {
		    // A match inside a longer word is rejected, and the search is repeated from that
		    // position. A result is returned only when both sides are delimiters or text
		    // boundaries.
		    return search( text, match, start );
		}
		return start;
	}
	
	/** 
	 * Verifica se un carattere è un delimitatore valido di una parola.
	 * Vengono ritenuti delimitatori validi gli elementi contenuti
	 * in {@link #delimiters}.
	 * @param character Il carattere
	 * @return Vero se è un delimitatore di parola o falso se
	 * non lo è.
	 */
	private static boolean isValidDelimiter( String character ){
		boolean is_delimiter = false;
		// This is a plain linear scan with exact string comparison. Letters, digits and any
		// character not in the list never count as delimiters.
		for( String delimiter : delimiters ){
		    if( character.equals( delimiter ) ){
		        is_delimiter = true;
		        break;
		    }
		}
		return is_delimiter;
	}
	
	/**
	 * Verifica se l'occorrenza è una parola intera oppure no.
	 * Controlla che le parole che precedono e seguono l'occorrenza 
	 * siano separate da un delimitatore dall'occorrenza stessa.
	 * @param text Il contenuto del testo
	 * @param match Il contenuto dell'occorrenza
	 * @param start La posizione di inizio dell'occorrenza
	 * @return Vero se è una parola intera o falso in caso contrario
	 */
	private static boolean isWholeWord( String text, String match, int start ){
		boolean left;
		try {
			// At start 0, substring(-1, 0) throws, so the start of the text counts as a left
			// delimiter. Example: in "a cat" with start 2, before is " ".
			String before = text.substring( start - 1, start );
			left = isValidDelimiter( before );
		} catch( StringIndexOutOfBoundsException exp ){
			// all'inizio del testo
			left = true;
		}
		boolean right;
		try {
		    int end_offset = start + match.length();		
			// When the match ends exactly at the end of the text, this throws, so the end of the
			// text counts as a delimiter. Example: in "cats", "cat" is rejected because "s"
			// follows.
			String after = text.substring( end_offset, end_offset + 1 );
			right = isValidDelimiter( after );
		} catch( StringIndexOutOfBoundsException exp ){
			// alla fine del testo
			right = true;
		}
		// Both sides must be delimiters. One is not enough.
		if( left && right ){
			return true;
		}
		return false;	    
	}
	
}
