/*
 * Collects editions in memory and writes them, followed by indexes, as one LaTeX document.
 * startProcess must run first: it opens the file, writes the preamble and creates the visitor and
 * the edition list. processEdition only buffers editions. endProcess sorts them, has each accept
 * the visitor writing to the same PrintWriter, and then builds the indexes from the headers,
 * names, works and places the visitor returns.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionStreamer;
import org.lanbenex.pelvadex.scriptorium.services.EditionProcessor;

class MTeXExportProcessor implements EditionProcessor {

    private static final String INDICE_OPERE = "Indice opere";
    private static final String INDICE_LUOGHI = "Indice luoghi";
    private static final String INDICE_NOMI = "Indice nomi";
    private static final String INDICE_AUTORI = "Indice autori";
    private static final String INDICE_CRONOLOGICO = "Indice cronologico";
    private static final String INDICE_TOPOGRAFICO = "Indice topografico";
    /**
     * Long-style Italian date formatter, shared by the author, topographic and chronological
     * indexes.
     */
    private static final DateFormat DATE_FORMAT =
            DateFormat.getDateInstance(DateFormat.LONG, Locale.ITALIAN);

    /**
     * Opened in startProcess and closed in endProcess; the visitor writes to this same writer.
     */
    private PrintWriter writer;
    private MTeXEditionVisitor visitor;
    /**
     * Stays null until startProcess, so processEdition fails if called before it.
     */
    private List<Edition> editions;

    @Override
    public void processEdition(Edition edition, EditionStreamer streamer) {
        processEdition(edition);
    }

    /**
     * Throws FileNotFoundException if the file cannot be created; the visitor is built only after
     * the preamble, so its output lands inside the document body.
     */
    public void startProcess(File file)
            throws FileNotFoundException, UnsupportedEncodingException {
        writer = new PrintWriter(file, "utf-8");
        writer.println("\\documentclass[12pt]{article}");
        writer.println("\\usepackage[utf8x]{inputenc}");
        writer.println("\\usepackage{times}");
        writer.println("\\usepackage{geometry}");
        writer.println("\\geometry{a4paper,tmargin=3cm,bmargin=3cm,"
                + "lmargin=3cm,rmargin=4cm}");
        writer.println("\\setlength\\parskip{\\medskipamount}");
        writer.println("\\setlength\\parindent{0pt}");
        writer.println("\\usepackage{ibycus4, latexsym, endnotes, adn, mauro}");
        writer.println("\\usepackage[greek,italian]{babel}");
        writer.println("\\usepackage[utf8x]{inputenc}");
        writer.println("\\usepackage{xr}"); // external references
        writer.println("\\FoliumInMargine");
        writer.println("\\begin{document}");
        writer.println("\\htmlcut");
        visitor = new MTeXEditionVisitor(writer);
        // A new list here means each startProcess begins with no queued editions.
        editions = new ArrayList<>();
    }

    public void endProcess() {
        // The visitor's annotation flag and its lists are read only after printEditions has made
        // every edition accept it.
        printEditions();
        writer.println();
        if (visitor.hasAnnotations()) {
            writer.println("\\Annotazioni");
        }
        List<HeaderInfo> headers = visitor.getHeaders();
        // The three header indexes appear only with two or more headers; a single letter gets none
        // of them.
        if (headers.size() > 1) {
            printCronIndex(headers);
            printAuthIndex(headers);
            printTopoIndex(headers);
        }
        List<IndexInfo> names = visitor.getNames();
        if (!names.isEmpty())
            printInfosIndex(names, INDICE_NOMI);
        List<IndexInfo> works = visitor.getWorks();
        if (!works.isEmpty())
            printInfosIndex(works, INDICE_OPERE);
        List<IndexInfo> places = visitor.getPlaces();
        if (!places.isEmpty())
            printInfosIndex(places, INDICE_LUOGHI);
        writer.println("\\end{document}");
        // Closing flushes the file, so a further export needs a new startProcess.
        writer.close();
    }

    private void printEditions() {
        EditionComparator comparator = new EditionComparator();
        // Sorts the queued list in place, so body order follows EditionComparator rather than
        // arrival order.
        Collections.sort(editions, comparator);
        for (Edition edition: editions)
            edition.accept(visitor);
    }

    /**
     * Sorts infos, then merges consecutive equal entries into one item. For example, the sorted
     * Roma(l1), Roma(l2), Venezia(l3) print "\item[Roma]" with "\pageref{l1}, \pageref{l2}", then
     * "\item[Venezia]" with "\pageref{l3}". The match uses the untrimmed entry, so "Roma " and
     * "Roma" open separate items with the same heading.
     */
    private void printInfosIndex(List<IndexInfo> infos, String title) {
        writer.println("\\newpage");
        writer.println("\\section{" + title + "}");
        writer.println("\\begin{description}");
        Comparator<? super IndexInfo> comparator = new IndexInfoComparator();
        Collections.sort(infos, comparator);
        // Starting at null makes the first entry always open an item.
        String prev_entry = null;
        for (IndexInfo info: infos) {
            String entry = info.getEntry();
            if (entry.equals(prev_entry))
                writer.print(", ");
            else {
                startEntry(entry);
                prev_entry = entry;
            }
            printEntry(info);
        }
        writer.println("\\end{description}");
    }

    private void startEntry(String entry) {
        writer.println("\\item[" + entry.trim() + "]");
    }

    private void printEntry(IndexInfo info) {
        String label = info.getLabel();
        writer.print("\\pageref{" + label + "}");
    }

    /**
     * Groups headers by untrimmed author, giving each author a subsection with its own description
     * list. endAuthor closes the previous list before a new one opens and after the loop; on the
     * first change it receives null and writes nothing.
     */
    private void printAuthIndex(List<HeaderInfo> headers) {
        Comparator<HeaderInfo> comparator = new AuthorComparator();
        writer.println("\\newpage");
        writer.println("\\section{" + INDICE_AUTORI + "}");
        Collections.sort(headers, comparator);
        String prev_author = null;
        for (HeaderInfo header: headers) {
            String author = header.getAuthor();
            if (!author.equals(prev_author)) {
                endAuthor(prev_author);
                startAuthor(author);
                prev_author = author;
            }
            printAuthHeader(header);
        }
        endAuthor(prev_author);
    }

    private void startAuthor(String author) {
        writer.println("\\subsection{" + author.trim() + "}");
        writer.println("\\begin{description}");
    }

    private void endAuthor(String author) {
        if (author != null)
            writer.println("\\end{description}");
    }

    private void printAuthHeader(HeaderInfo header) {
        Date date = header.getDate();
        String receiver = header.getReceiver();
        String label = header.getLabel();
        // Item labelled with the receiver, then the date, with the page reference pushed to the
        // right margin.
        writer.println("\\item[a " + receiver.trim() + "] "
                + DATE_FORMAT.format(date)
                + "\\hfill \\pageref{" + label + "}");
    }

    /**
     * Sorts the shared header list in place by id; each index re-sorts it, so the call order in
     * endProcess does not change the output.
     */
    private void printTopoIndex(List<HeaderInfo> headers) {
        writer.println("\\newpage");
        writer.println("\\section{" + INDICE_TOPOGRAFICO + "}");
        writer.println("\\begin{description}");
        Comparator<? super HeaderInfo> comparator = new TopoComparator();
        Collections.sort(headers, comparator);
        for (HeaderInfo header: headers)
            printTopoHeader(header);
        writer.println("\\end{description}");
    }

    private void printTopoHeader(HeaderInfo header) {
        String id = header.getId();
        Date date = header.getDate();
        String author = header.getAuthor();
        String receiver = header.getReceiver();
        String label = header.getLabel();
        writer.println("\\item[" + id.trim() + "] "
                + author.trim() + " a " + receiver.trim()
                + " (" + DATE_FORMAT.format(date) + ")" + "\\hfill \\pageref{"
                        + label + "}");
    }

    /**
     * One item per header, labelled by its formatted date, in DateComparator order.
     */
    private void printCronIndex(List<HeaderInfo> headers) {
        Comparator<HeaderInfo> comparator = new DateComparator();
        writer.println("\\newpage");
        writer.println("\\section{" + INDICE_CRONOLOGICO + "}");
        writer.println("\\begin{description}");
        Collections.sort(headers, comparator);
        for (HeaderInfo header: headers)
            printCronHeader(header);
        writer.println("\\end{description}");
    }

    private void printCronHeader(HeaderInfo header) {
        Date date = header.getDate();
        String author = header.getAuthor();
        String receiver = header.getReceiver();
        String label = header.getLabel();
        writer.println("\\item[" + DATE_FORMAT.format(date) + "] "
                + author.trim() + " a " + receiver.trim()
                + "\\hfill \\pageref{" + label + "}");
    }

    /**
     * Only buffers; nothing is written until endProcess.
     */
    public void processEdition(Edition edition) {
        editions.add(edition);
    }


}
