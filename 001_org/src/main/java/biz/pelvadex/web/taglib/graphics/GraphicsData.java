package biz.pelvadex.web.taglib.graphics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * La classe è l'effettivo riferimento all'insieme di grafici
 * 
 */
public class GraphicsData {

    /**
     * All graphics share one start date and period, which Graphics uses for every time axis.
     */
    private final int width;

    private final int height;

    private final int hMargin;

    private final int vMargin;

    private Date startDate;

    private int period;

    private final List<GraphicData> graphics;

    private final String nome;

    private int length;
    
    private final int textSize;

    /**
     * Costruttore
     * 
     * @param nome - il nome dei dati rappresentati
     * @param width - larghezza del grafico
     * @param height - altezza del grafico
     * @param hMargin - ampiezza del margine orizzontale
     * @param vMargin - ampiezza del margine verticale
     * @param textSize - grandezza del testo
     */
    public GraphicsData(String nome, int width, int height, int hMargin,
            int vMargin, int textSize) {
        this.nome = nome;
        this.width = width;
        this.height = height;
        this.hMargin = hMargin;
        this.vMargin = vMargin;
        this.length = 0;
        this.startDate = null;
        this.period = 0;
        this.textSize = textSize;
        this.graphics = new ArrayList<>();

    }
    
    /**
     * Costruttore
     * 
     * @param nome - il nome dei dati rappresentati
     * @param width - larghezza del grafico
     * @param height - altezza del grafico
     * @param hMargin - ampiezza del margine orizzontale
     * @param vMargin - ampiezza del margine verticale
     */
    public GraphicsData(String nome, int width, int height, int hMargin,
            int vMargin) {
        // Text size defaults to 12.
        this(nome,width,height,hMargin,vMargin,12);
    }
    

    /**
     * @return nome dei dati rappresentati
     */
    public String getNome() {
        return nome;
    }

    /**
     * @return larghezza del grafico
     */
    public int getWidth() {
        return width;
    }

    /**
     * @return altezza del grafico
     */
    public int getHeight() {
        return height;
    }

    /**
     * @return ampiezza del margine orizzontale
     */
    public int getHMargin() {
        return hMargin;
    }

    /**
     * @return ampiezza del margine verticale
     */
    public int getVMargin() {
        return vMargin;
    }

    /**
     * @return dati rappresentati
     */
    public List<GraphicData> getGraphics() {
        // This returns the live list, and adding to it skips the checks in add.
        return graphics;
    }

    /**
     * @param graphic - il grafico da aggiungere
     * @throws InvalidSizeException se la dimensione è errata
     * @throws InvalidStartDateException se la data iniziale è errata
     * @throws InvalidPeriodException se il periodo è errato
     */
    public void add(GraphicData graphic) throws InvalidSizeException,
            InvalidStartDateException, InvalidPeriodException {
        // The rules are the same as GraphicData.add: empty graphics are ignored, and the first one
        // fixes length, start date and period. Later graphics must have the same start date and
        // period and be at least as long. All checks run before the list changes, so a rejected
        // graphic leaves it unchanged.
        if (!graphic.isEmpty()) {
            Date gStartDate = graphic.getStartDate();
            int gPeriod = graphic.getPeriod();
            int gLength = graphic.getLength();
            if (!graphics.isEmpty() && gLength < length) {
                throw new InvalidSizeException(graphic.getNome(), length,
                        gLength);
            }
            if (!graphics.isEmpty() && !gStartDate.equals(startDate)) {
                throw new InvalidStartDateException(graphic.getNome(),
                        startDate, gStartDate);
            }
            if (!graphics.isEmpty() && gPeriod != period) {
                throw new InvalidPeriodException(graphic.getNome(), period,
                        gPeriod);
            }
            // Until a non-empty graphic is added, start date stays null and period stays 0.
            graphics.add(graphic);
            if (length == 0) {
                length = gLength;
            }
            startDate = gStartDate;
            period = gPeriod;
        }
    }

    /**
     * @return la data iniziale
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * @return il periodo
     */
    public int getPeriod() {
        return period;
    }

    /**
     * @return grandezza del testo
     */
    public int getTextSize() {
        return textSize;
    }

}
