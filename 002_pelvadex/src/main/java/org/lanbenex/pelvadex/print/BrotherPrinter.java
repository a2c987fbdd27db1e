package org.lanbenex.pelvadex.print;

import com.itextpdf.text.pdf.Barcode;
import com.itextpdf.text.pdf.Barcode128;

import java.awt.Color;
import java.awt.Image;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;

import org.lanbenex.pelvadex.file.FileSystemTools;

/**
 * Stampa un barcode su etichetta Brother.
 * 
 *
 */
public class BrotherPrinter {
    
    /** margine a sinistra  */
    private static final double MARGIN_LEFT = 0;
    /** margine a destra */
    private static final double MARGIN_RIGHT = 0;
    /** margine in alto */
    private static final double MARGIN_UP = 20;
    /** margine in basso */
    private static final double MARGIN_DOWN = 0;
    
    /** larghezza della pagina PrinterJob.<br />
     * L'etichetta e' ruotata (ed e' quindi vero che la width<height) */
    private static final double WIDTH = 160;
    /** altezza pagina PrinterJob.<br />
     * L'etichetta e' ruotata (ed e' quindi vero che la width<height) */
    private static final double HEIGHT = 260;
    
    /**
     * Part of a print queue name, matched without regard to case.
     */
    private String name;

    /**
     * Metodo di test.
     */
    public static void main(String[] args) throws PrinterException, IOException {
        List<String> values = new ArrayList<String>();
        values.add("IMEI: 356954068509023");
        values.add("Apple iPhone 5S");
        values.add("White 16GB A - 231");
        BrotherPrinter printer = new BrotherPrinter("brother");
        printer.print("356954068509023", values, false);
    }
    
    /**
     * Costruisce con il nome della stampante.
     */
    public BrotherPrinter(String name) {
        this.name = name;
    }
    
    /**
     * Stampa i valori passati.
     * 
     * @param barcode il barcode da stampare
     * @param values i valori da stampare
     * @param filePrint se stampare su file
     */
    public void print(String barcode, List<String> values, boolean filePrint) throws PrinterException, IOException {
        Logger logger = Logger.getLogger(this.getClass().getName());
        PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
        PrinterJob job = PrinterJob.getPrinterJob();
        // A null default service means no printer is installed at all. In that case nothing is
        // printed and an exception is thrown.
        if (job.getPrintService() != null) {
            logger.info("search printer: " + name);
            PrintService service = findPrintService(name);
    
            // Uses the matched queue only when one was found and file output was not requested.
            if (service != null && !filePrint) {
                job.setPrintService(service);
                logger.info("stampante: " + service.getName());
            }
            else {
                // Otherwise the job goes to a temporary PostScript file, and its path is logged so
                // the output can be found.
                File file = FileSystemTools.createTempFile("etichetta", ".ps");
                URI fileUri = file.toURI();
                Destination destination = new Destination(fileUri);
                attributes.add(destination);
                logger.info("stampa su file: " + file.getAbsolutePath());            
            }
    
            Printable painter = new BrotherPainter(barcode, values);
            PageFormat pageFormat = buildPageFormat();
            job.setPrintable(painter, pageFormat);
    
            // The attribute set stays empty unless the file destination was added.
            job.print(attributes);
        }
        else {
            throw new PrinterException("nessuna stampante disponibile");
        }
    }

    /**
     * Trova il print service.
     */
    private static PrintService findPrintService(String name) {
        // Lists every queue on standard output. When several queues match, the last one listed is
        // used. Returns null if none match.
        PrintService service = null;
        PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
        for (PrintService current : services) {
            String serviceName = current.getName();
            System.out.println("trovata coda di stampa: " + serviceName);
            // Case-insensitive substring match, so "Lab" matches a queue named "my-label-queue".
            if (serviceName.toLowerCase().contains(name.toLowerCase())) {
                service = current;
            }
        }
        return service;
    }
    
    /**
     * Costruisci il formato di pagina per l'etichetta brother.
     */
    private static PageFormat buildPageFormat() {
        // The page is 160 x 260 points at 1/72 inch, about 56 x 92 mm. The imageable area is full
        // width, starts 20pt down and is 240pt high.
        PageFormat pageFormat = new PageFormat();
        Paper paper = new Paper();
        paper.setSize(WIDTH, HEIGHT);
        paper.setImageableArea(MARGIN_LEFT, MARGIN_UP, WIDTH, HEIGHT - MARGIN_UP - MARGIN_DOWN);
        pageFormat.setPaper(paper);
        // Portrait keeps width and height as set, so the width stays smaller than the height.
        pageFormat.setOrientation(PageFormat.PORTRAIT);
        return pageFormat;
    }
    
    /**
     * Crea l'immagine del barcode Code 128 per il testo dato.
     */
    public static Image buildBarcodeImage(String text) {
        // Code 128 with checksum. Bar height 10 and text size 10 are in points, drawn as black
        // bars on white.
        Barcode barcode = new Barcode128();
        barcode.setGenerateChecksum(true);
        barcode.setCode(text);
        barcode.setBarHeight(10);
        barcode.setSize(10f);
        return barcode.createAwtImage(Color.BLACK, Color.WHITE);
    }

}
