package org.lanbenex.pelvadex.exceptions;

/**
 * Segna le eccezioni il cui messaggio e' una chiave semplice, da mostrare
 * all'utente dopo la traduzione.
 */
public interface SimpleException {
}
