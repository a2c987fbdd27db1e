package biz.pelvadex.web.taglib.graphics;

/**
 * Eccezione di dimensione non valida
 * 
 */
public class InvalidSizeException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int expected;

    private final int actual;

    private final String name;

    /**
     * @param name nome della curva
     * @param expected dimensione attesa
     * @param actual dimensione trovata
     */
    public InvalidSizeException(String name, int expected, int actual) {
        super("curve.invalidsize");
        this.name = name;
        this.expected = expected;
        this.actual = actual;
    }

    /**
     * @return dimensione attesa
     */
    public int getExpected() {
        return expected;
    }

    /**
     * @return dimensione errata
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
