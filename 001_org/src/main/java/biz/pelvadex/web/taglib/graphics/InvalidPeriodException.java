package biz.pelvadex.web.taglib.graphics;

/**
 * Eccezione di periodo non valido
 * 
 */
public class InvalidPeriodException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int expected;

    private final int actual;

    private final String name;

    /**
     * @param name nome della curva
     * @param expected periodo atteso
     * @param actual periodo trovato
     */
    public InvalidPeriodException(String name, int expected, int actual) {
        super("curve.invalidperiod");
        this.name = name;
        this.expected = expected;
        this.actual = actual;
    }

    /**
     * @return periodo atteso
     */
    public int getExpected() {
        return expected;
    }

    /**
     * @return periodo errato
     */
    public int getActual() {
        return actual;
    }

    /**
     * @return nome della curva errata
     */
    public String getName() {
        return name;
    }

}
