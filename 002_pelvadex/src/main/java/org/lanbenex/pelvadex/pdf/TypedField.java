package org.lanbenex.pelvadex.pdf;

/**
 * Il tipo di un campo del template: da' il testo del valore da stampare.
 *
 */
public interface TypedField {

    /**
     * Il testo del valore del campo, secondo il suo tipo.
     * 
     * @param value il valore preso dalla mappa dei valori, null se manca
     */
    String format(Object value);

}
