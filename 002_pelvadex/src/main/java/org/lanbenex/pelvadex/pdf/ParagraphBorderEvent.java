package org.lanbenex.pelvadex.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * Disegna un bordo attorno ai paragrafi scritti mentre e' attivo.
 *
 */
public class ParagraphBorderEvent extends PdfPageEventHelper {

    /** il bordo scende sotto la linea di base dell'ultima riga, per contenere le discendenti */
    private static final float DESCENT = 4;

    private boolean active;
    /** posizione verticale dell'inizio del paragrafo corrente */
    private float start;

    /**
     * Attiva o disattiva il bordo per i paragrafi seguenti.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void onParagraph(PdfWriter writer, Document document, float paragraphPosition) {
        start = paragraphPosition;
    }

    @Override
    public void onParagraphEnd(PdfWriter writer, Document document, float paragraphPosition) {
        if (active) {
            PdfContentByte canvas = writer.getDirectContentUnder();
            canvas.rectangle(document.left(), paragraphPosition - DESCENT, document.right() - document.left(),
                            start - paragraphPosition + DESCENT);
            canvas.stroke();
        }
    }

}
