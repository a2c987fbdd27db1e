package biz.pelvadex.web.taglib.graphics;

/**
 * Interfaccia per la generazione del colori delle curve
 * 
 */
public interface ColorsPalette {

    /**
     * @return la codifica del colore seguente
     */
    String getNextColor();

}
