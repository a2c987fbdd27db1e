package biz.pelvadex.web.taglib.graphics;

import java.util.Date;

/**
 * Eccezione di data di inizio non valida
 * 
 */
public class InvalidStartDateException extends Exception {

    private static final long serialVersionUID = 1L;

    private final Date expected;

    private final Date actual;

    private final String name;

    /**
     * @param name nome della curva
     * @param expected data iniziale attesa
     * @param actual data iniziale trovata
     */
    public InvalidStartDateException(String name, Date expected, Date actual) {
        // The message is a fixed key, not readable text. The curve name and both dates are
        // available only through the getters.
        super("curve.invalidstartdate");
        this.name = name;
        this.expected = expected;
        this.actual = actual;
    }

    /**
     * @return la data di inizio attesa
     */
    public Date getExpected() {
        return expected;
    }

    /**
     * @return la data di inizio errata
     */
    public Date getActual() {
        return actual;
    }

    /**
     * @return nome della curva errata
     */
    public String getName() {
        return name;
    }

}
