package biz.pelvadex.web.taglib.graphics;

import java.util.Date;

/**
 * Curva, rappresentabile graficamente
 * 
 */
public interface Curve extends Iterable<Number> {

    /**
     * @return true se è vuota
     */
    boolean isEmpty();

    /**
     * @return lunghezza della curva
     */
    int size();

    /**
     * @return il minimo della curva
     */
    double getMinValue();

    /**
     * @return il massimo della curva
     */
    double getMaxValue();

    /**
     * Restituisce una curva derivata dall'attuale.
     * 
     * @param firstDate data iniziale
     * @param aggregation numero di aggregazione
     * @param length numero di elementi
     * @return la curva ottenuta
     */
    Curve deriveCurve(Date firstDate, int aggregation, int length);

    
    /**
     * @return Data iniziale della curva
     */
    Date getStartDate();

    
    /**
     * @return Periodo della curva (in minuti) 
     */
    int getPeriod();

    
    /**
     * @return Nome della curva
     */
    String getName();

}
