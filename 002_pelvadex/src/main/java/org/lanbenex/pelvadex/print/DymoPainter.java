/*
 * Paints one Dymo label page. The text lines and a Code 128 barcode from DymoPrinter are drawn
 * relative to the imageable area. Page index 0 is the only page painted; every higher index
 * returns NO_SUCH_PAGE, which ends the job.
 */
package org.lanbenex.pelvadex.print;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.List;

/**
 * Disegna barcode e righe di testo sull'etichetta Dymo.
 *
 */
class DymoPainter implements Printable {
    
    private String barcode;
    private List<String> values;

    public DymoPainter(String barcode, List<String> values) {
        this.barcode = barcode;
        this.values = values;
    }

    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
        if (pageIndex < 1) {
            Graphics2D g2d = (Graphics2D) graphics;
            Font font = g2d.getFont();
            font = font.deriveFont(9f);
            g2d.setFont(font);
            double imageableX = pageFormat.getImageableX();
            double imageableY = pageFormat.getImageableY();
            // The translation makes x and y below count from the printable corner; DymoPrinter's
            // format puts that corner 20 units below the paper's top.
            g2d.translate(imageableX, imageableY);
            Image image = DymoPrinter.buildBarcodeImage(barcode);
            int index = 0;
            for (String value : values) {
                // Each line sits 9 units below the previous one, starting at baseline 20. The
                // fourth line, for example, is at 20 + 27 = 47.
                g2d.drawString(value, 5, 20 + (9 * index));
                index++;
            }
            // Because it is painted last at y 1, the barcode covers any text drawn under it.
            g2d.drawImage(image, 5, 1, null);
            return Printable.PAGE_EXISTS;
        }
        else {
            return Printable.NO_SUCH_PAGE;
        }
    }

}
