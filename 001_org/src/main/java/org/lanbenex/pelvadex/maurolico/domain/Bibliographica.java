package org.lanbenex.pelvadex.maurolico.domain;

/**
 * An entry of bibliographica.json, a catalogue entry like the imprimes.
 */
public class Bibliographica extends DefaultCatalogo {

}
