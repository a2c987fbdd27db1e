package org.lanbenex.pelvadex.scriptorium.services;

/** 
 * Si occupa della ripetizione della ricerca da inizio testo
 * nel caso questa sia effettuata fino alla fine del testo
 * stesso.
 */
class WrapSearchDecorator extends AbstractTextSearcher {

	/** Variabile di controllo */
	private boolean has_wrapped;
	
	/**
	 * Crea un'istanza
	 * @param searcher L'operativo componente
	 */
	public WrapSearchDecorator( TextSearcher searcher ){
		this.searcher = searcher;
		// The flag starts false, so the first miss triggers the wrap.
		has_wrapped = false;
	}
	
	/**
	 * Si occupa di riprendere la ricerca dall'inizio del testo
	 * se durante la prima ricerca si è raggiunta la fine del testo.
	 * @param text Il contenuto del testo sulla quale effettuare la ricerca
	 * @param match La stringa da cercare
	 * @param position Il punto di inizio della ricerca
	 * @return La posizione della ricerca o -1 se non l'ha trovata
	 */
	@Override
	public int search( String text, String match, int position ){
		// ricerca
		int found_pos = -1;
		int start_pos = searcher.search( text, match, position );
		// trovata occorrenza prima del fine testo
		if( start_pos > -1 ){
			found_pos = start_pos;
		} else if( has_wrapped == false ) {
			// fine testo: mai stata ripetuta la ricerca
			has_wrapped = true;
			// The search wraps only once per instance, because has_wrapped is never reset. After
			// that, a miss returns -1. The restart point comes from the wrapped searcher.
			found_pos = searcher.search( 
					text, 
					match, 
					searcher.getStartPosition( text ) );
		}
		return found_pos;
	}

	
}
