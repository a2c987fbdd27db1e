package biz.pelvadex.web.taglib.graphics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * La classe è l'effettivo riferimento all'insieme di curve del singolo grafico
 * 
 */
public class GraphicData {

    private final List<Curve> curves;

    private double minValue;

    private double maxValue;

    private int length;

    private final String nome;

    private final ColorsPalette colorsPalette;

    private Date startDate;

    private int period;

    private final String um;
    
    /**
     * Costruttore
     * 
     * @param nome - il nome del dato rappresentato
     * @param paletteColori - tavolozza dei colori della rappresentazione
     * @param um - unità di misura del dato
     */
    public GraphicData(String nome, ColorsPalette paletteColori, String um) {
        // By default the value range always includes zero.
        this(nome, paletteColori, um ,true);
    }

    /**
     * Costruttore con indicazione dell'inclusione del valore zero in alto.
     * 
     * @param name - il nome del dato rappresentato
     * @param paletteColori - tavolozza dei colori della rappresentazione
     * @param um - unità di misura del dato
     * @param showZero - true per indicare che nel grafico andrà visualizzato lo zero
     */
    public GraphicData(String name, ColorsPalette paletteColori, String um, boolean showZero) {
        this.curves = new ArrayList<>();
        // With showZero, the minimum starts at 0, so the axis reaches zero even when all values
        // are positive. Otherwise only the curve minima count.
        this.minValue = showZero ? 0.0 : Double.MAX_VALUE;
        this.maxValue = -Double.MAX_VALUE;
        this.length = 0;
        this.startDate = null;
        this.period = 0;
        this.colorsPalette = paletteColori;
        this.nome = name;
        this.um = um;
    }

    /**
     * Aggiunge una curva al grafico
     * 
     * @param curve la curva da aggiungere
     * @throws InvalidSizeException in caso di curva di dimensioni errate
     * @throws InvalidStartDateException in caso di data iniziale errata
     * @throws InvalidPeriodException in caso di periodo errato 
     */
    public void add(Curve curve) throws InvalidSizeException,
            InvalidStartDateException, InvalidPeriodException {
        // Empty curves are ignored without error. The first curve fixes length, start date and
        // period. Later curves must have the same start date and period and be at least as long;
        // longer ones are accepted. All checks run before any state changes, so a rejected curve
        // leaves the graph as it was.
        if (!curve.isEmpty()) {
            int cLength = curve.size();
            Date cStartDate = curve.getStartDate();
            int cPeriod = curve.getPeriod();
            if (!curves.isEmpty() && cLength < length) {
                throw new InvalidSizeException(curve.getName(), length,
                        cLength);
            }
            if (!curves.isEmpty() && !cStartDate.equals(startDate)) {
                throw new InvalidStartDateException(curve.getName(),
                        startDate, cStartDate);
            }
            if (!curves.isEmpty() && cPeriod != period) {
                throw new InvalidPeriodException(curve.getName(), period,
                        cPeriod);
            }
            minValue = Math.min(minValue, curve.getMinValue());
            maxValue = Math.max(maxValue, curve.getMaxValue());
            // Length comes only from the first curve, and Graphics scales the x axis by it.
            if (length == 0) {
                length = cLength;
            }
            startDate = cStartDate;
            period = cPeriod;
            curves.add(curve);
        }
    }

    /**
     * @return l'insieme delle curve
     */
    public List<Curve> getCurves() {
        // This returns the live list, and adding to it skips the checks in add.
        return curves;
    }

    /**
     * @return il valore minimo
     */
    public double getMinValue() {
        return minValue;
    }

    /**
     * @return il valore massimo
     */
    public double getMaxValue() {
        return maxValue;
    }

    /**
     * @return numero di elementi di una curva
     */
    public int getLength() {
        return length;
    }

    /**
     * @return true se è vuoto
     */
    public boolean isEmpty() {
        return curves.isEmpty();
    }

    /**
     * @return nome del dato rappresentato dal grafico
     */
    public String getNome() {
        return nome;
    }

    /**
     * @return tavolozza dei colori del grafico
     */
    public ColorsPalette getColorsPalette() {
        return this.colorsPalette;
    }

    /**
     * @return Data iniziale
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * @return periodo del dato
     */
    public int getPeriod() {
        return period;
    }

    /**
     * @return unità di misura
     */
    public String getUM() {
        return um;
    }

}
