/*
 * Builds a LaTeX book from a set of editions. startProcess opens a UTF-8 writer, prints the
 * preamble and creates a fresh visitor and edition list; processEdition only queues editions;
 * endProcess sorts them, has the visitor render each one, then prints the indexes and closes the
 * document. The chronological, sender, receiver and topographic indexes all re-sort the one header
 * list the visitor gathered, and the last three group runs of equal keys into ltabula tables. The
 * names, works and places indexes merge repeated occurrences. Calls must come in this order:
 * startProcess, then any processEdition calls, then a single endProcess.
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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.lanbenex.pelvadex.scriptorium.ecomponents.DocumentType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionStreamer;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyClass;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;

class MTeXExportProcessor implements ExportProcessor {
	private static final String INDICE_OPERE = "Indice delle opere";
	private static final String INDICE_LUOGHI = "Indice dei luoghi";
	private static final String INDICE_NOMI = "Indice dei nomi";
	private static final String INDICE_AUTORI = "Indice alfabetico per mittente";
	private static final String INDICE_DESTINATARI = "Indice alfabetico per destinatario";
	private static final String INDICE_CRONOLOGICO = "Indice cronologico";
	private static final String INDICE_TOPOGRAFICO = "Indice topografico";
	/**
	 * Italian medium-style date, used only when a header carries no date comment.
	 */
	private static final DateFormat DATE_FORMAT = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ITALIAN);
	private PrintWriter writer;
	private MTeXEditionVisitor visitor;
	private List<Edition> editions;
	private final EditionManager editionManager = EditionManager.getInstance();
	/**
	 * Field initializers run in order, so editionManager exists when this runs; the ontology maps
	 * archive acronyms to classes whose comment becomes the topographic index heading.
	 */
	private final Ontology archivesOntology = this.editionManager.getArchivesOntology();
	private final Comparator<Edition> editionComparator;
	
	public MTeXExportProcessor() {
		this.editionComparator = new EditionComparator();
	}
	
	/**
	 * The streamer is not used; the edition is only queued.
	 */
	public void processEdition(Edition edition, EditionStreamer streamer) {
		processEdition(edition);
	}

	/**
	 * Must run before any processEdition call, since it creates the edition list and a fresh
	 * visitor with its writer, so each export starts afresh.
	 */
	public void startProcess(File file) throws FileNotFoundException, UnsupportedEncodingException {
		this.writer = new PrintWriter(file, "utf-8");
		this.writer.println("\\documentclass[12pt]{book}");
		this.writer.println("\\usepackage[T1]{fontenc}");
		this.writer.println("\\usepackage[utf8x]{inputenc}");
		this.writer.println("\\PreloadUnicodePage{3}");
		this.writer.println("\\PreloadUnicodePage{31}");
		this.writer.println("\\usepackage{txfonts}");
		this.writer.println("\\usepackage{geometry}");
		this.writer.println("\\geometry{a4paper,tmargin=2cm,bmargin=2cm,lmargin=2cm,rmargin=2cm,twoside}");
		this.writer.println("\\usepackage{ibycus4, latexsym, endnotes, adn, mauro, pagenote}");
		this.writer.println("\\usepackage[greek,italian]{babel}");
		this.writer.println("\\usepackage{xr}");
		this.writer.println("\\FoliumInTesto");
		this.writer.println("\\begin{document}");
		this.writer.println("\\htmlcut");
		this.visitor = new MTeXEditionVisitor();
		this.visitor.setWriter(this.writer);
		this.editions = new ArrayList<Edition>();
	}
	
	/**
	 * Rendering waits until every edition has arrived, so the output follows the comparator's
	 * order, not the order the editions came in.
	 */
	public void endProcess() {
		printEditions();
		this.writer.println();
		if (this.visitor.hasAnnotations()) {
			this.writer.println("\\Annotazioni");
		}
		final List<HeaderInfo> headers = this.visitor.getHeaders();
		// A single header gets none of the four letter indexes; at least two are needed.
		if (headers.size() > 1) {
			printChronIndex(headers);
			printAuthIndex(headers);
			printRecIndex(headers);
			printTopoIndex(headers);
		}
		final List<IndexInfo> names = this.visitor.getNames();
		if (!names.isEmpty()) {
			printInfosIndexWithoutRepetitions(names, INDICE_NOMI, true);
		}
		final List<IndexInfo> works = this.visitor.getWorks();
		if (!works.isEmpty()) {
			printInfosIndexWithoutRepetitions(works, INDICE_OPERE, false);
		}
		final List<IndexInfo> places = this.visitor.getPlaces();
		if (!places.isEmpty()) {
			printInfosIndexWithoutRepetitions(places, INDICE_LUOGHI, false);
		}
		this.writer.println("\\end{document}");
		this.writer.close();
	}

	private void printEditions() {
		Collections.sort(this.editions, this.editionComparator);
		for (Edition edition : this.editions) {
			// Besides writing the edition, the visitor collects headers, names, works and places,
			// so this loop must finish before endProcess reads those lists.
			edition.accept(this.visitor);
		}
	}

	/**
	 * Merging only compares each item with the previous one, so it relies on the sort placing
	 * equal entries together. Example: (Rossi,3,false), (Rossi,3,false), (Rossi,5,true) gives
	 * "\item[Rossi]" then "{\bf 3}, 5*".
	 */
	private void printInfosIndexWithoutRepetitions(List<IndexInfo> infos, String title, boolean twocolumn) {
		this.writer.println("\\newpage");
		if (twocolumn) {
			this.writer.println("\\twocolumn");
		} else {
			this.writer.println("\\onecolumn");
		}
		this.writer.println("\\section{" + title + "}");
		this.writer.println("\\begin{description}");
		final Comparator<? super IndexInfo> comparator = new IndexInfoComparator();
		Collections.sort(infos, comparator);
		final Iterator<IndexInfo> iterator = infos.iterator();
		// next() is called without hasNext(), so an empty list throws here; every caller checks
		// isEmpty first.
		IndexInfo first = iterator.next();
		String storedEntry = first.getEntry();
		int storedLetterNumber = first.getLetterNumber();
		boolean storedIncerto = first.isIncerto();
		boolean severalOccurrences = false;
		startEntry(storedEntry);
		while (iterator.hasNext()) {
			IndexInfo info = iterator.next();
			final String currentEntry = info.getEntry();
			final int currentLetterNumber = info.getLetterNumber();
			final boolean currentIncerto = info.isIncerto();
			// The same entry and number with a different incerto flag still counts as a separate
			// occurrence: (3,false) then (3,true) prints "3, 3*".
			if (currentEntry.equals(storedEntry)) {
				if (currentLetterNumber == storedLetterNumber) {
					if (currentIncerto == storedIncerto) {
						severalOccurrences = true;
					} else {
						printLetterNumber(storedLetterNumber, storedIncerto, severalOccurrences);
						this.writer.print(", ");
						severalOccurrences = false;
						storedIncerto = currentIncerto;
					}
				} else {
					printLetterNumber(storedLetterNumber, storedIncerto, severalOccurrences);
					this.writer.print(", ");
					severalOccurrences = false;
					storedIncerto = currentIncerto;
					storedLetterNumber = currentLetterNumber;
				}
			} else {
				// A new entry closes the pending number without a trailing comma before its own
				// \item starts.
				printLetterNumber(storedLetterNumber, storedIncerto, severalOccurrences);
				startEntry(currentEntry);
				severalOccurrences = false;
				storedIncerto = currentIncerto;
				storedLetterNumber = currentLetterNumber;
				storedEntry = currentEntry;
			}
		}
		// Flushes the number still pending from the last run.
		printLetterNumber(storedLetterNumber, storedIncerto, severalOccurrences);
		this.writer.println("\\end{description}");
	}
	
	/**
	 * The pattern is greedy, so one replacement spans from the first '[' to the last ']' on a
	 * line. For example, " Rossi [1950] " becomes "Rossi \Bibrif{1950}".
	 */
	private void startEntry(String entry) {
		// bracketed parts of the entry become \Bibrif references
		final String value = entry
				.trim()
				.replaceAll("\\[(.*)\\]", "\\\\Bibrif{$1}");
		this.writer.println("\\item[" + value + "]");
	}

	/**
	 * Bold marks a number that occurred more than once; the asterisk marks it as uncertain. For
	 * example, (12, true, true) prints "{\bf 12}*".
	 */
	private void printLetterNumber(int letterNumber,
			boolean incerto,
			boolean severalOccurrences) {
		String letterNumberString = String.valueOf(letterNumber);
		if (severalOccurrences) {
			letterNumberString = "{\\bf " + letterNumberString + "}";
		}
		if (incerto) {
			letterNumberString += "*";
		}
		this.writer.print(letterNumberString);
	}

	/**
	 * Sorts the shared header list in place, so each index leaves it in its own order for the next
	 * one.
	 */
	private void handleTitlePage(List<HeaderInfo> headers, String title, Comparator<? super HeaderInfo> comparator) {
		this.writer.println("\\newpage");
		this.writer.println("\\section{" + title + "}");
		Collections.sort(headers, comparator);
	}

	private void startArchive(String archive) {
		this.writer.println("\\subsection{" + archive.trim() + "}");
		final String ltabulaStructure = "lllcr";
		startLtabula(ltabulaStructure);
	}

	private void printTopoIndex(List<HeaderInfo> headers) {
		final String title = MTeXExportProcessor.INDICE_TOPOGRAFICO;
		final Comparator<? super HeaderInfo> comparator = new TopoComparator();
		handleTitlePage(headers, title, comparator);
		// Stays null until the first group, so endSubSection closes no table before the first one
		// opens.
		String prevArchive = null;
        for (HeaderInfo header : headers) {
        	final String total = header.getId().trim();
        	final String archive;
        	final String rest;
        	if (header.getType() == DocumentType.PRINTED_COPY) {
        		archive = "stampe";
        		rest = total;
        	} else {
            	// Non-printed ids are read as "ACRONYM, rest", with the rest starting two
            	// characters after the first comma. "ASF, Carte 12" gives "ASF" and "Carte 12". An
            	// id with no comma makes substring(0, -1) throw.
            	final int index = total.indexOf(",");
	        	final String acronym = total.substring(0, index);
	        	rest = total.substring(index + 2);
	        	final OntologyClass ontologyClass = this.archivesOntology.getOntologyClassById(acronym);
	    		// An acronym unknown to the ontology is used as its own heading.
	    		if (ontologyClass == null) {
	    			archive = acronym;
	    		} else {
	        		archive = ontologyClass.getComment();
	    		}
        	}
			// A new table opens whenever the archive differs from the previous row's archive. Rows
			// of one archive share a table only when the sort keeps them adjacent.
			if (!archive.equals(prevArchive)) {
				endSubSection(prevArchive);
				startArchive(archive);
				prevArchive = archive;
        	}
        	printTopoHeader(header, rest);
        }
        endSubSection(prevArchive);
    }

	/**
	 * A non-empty date comment takes precedence over the formatted date.
	 */
	private static String getDateValue(HeaderInfo header) {
		String dateValue = "";
		String dateComment = header.getDateComment();
		if (!dateComment.equals("")) {
			dateValue = dateComment;
		} else {
			Date date = header.getDate();
			dateValue = DATE_FORMAT.format(date);
		}
		return dateValue;
	}
	
	private void printTopoHeader(HeaderInfo header, String rest) {
		final String author = header.getAuthor();
		final String receiver = header.getReceiver();
		final String dateValue = getDateValue(header);
		final int order = header.getLetterNumber();
		// Five cells match the "lllcr" layout: the rest of the id, sender, receiver, date and
		// letter number.
		this.writer.println(seizeField(rest, 4) + " & "
				+ seizeField(author, 4) + " & "
				+ seizeField(receiver, 4) + " & "
				+ seizeField(dateValue, 3) + " & "
				+ order + " \\\\");
	}
	
	/**
	 * Groups rows by sender under "name a" headings, listing each receiver, date and number. It
	 * follows the same open and close pattern as the topographic index.
	 */
	private void printAuthIndex(List<HeaderInfo> headers) {
		final String title = MTeXExportProcessor.INDICE_AUTORI;
		final Comparator<HeaderInfo> comparator = new AuthorComparator();
		handleTitlePage(headers, title, comparator);
		String prevAuthor = null;
        for (HeaderInfo header : headers) {
        	final String author = header.getAuthor();
			if (!author.equals(prevAuthor)) {
				endSubSection(prevAuthor);
				startPerson(author, "a");
				prevAuthor = author;
        	}
        	printOtherPerson(header, header.getReceiver());
        }
        endSubSection(prevAuthor);
	}

	/**
	 * Null means no table has been opened yet.
	 */
	private void endSubSection(String subSection) {
		if (subSection != null) {
			endLtabula();
		}
	}
	
	private void startLtabula(String ltabulaStructure) {
		this.writer.println("\\begin{ltabula}{" + ltabulaStructure + "}");
	}

	private void printLTabulaHeaders(String ltabulaHeaders) {
		this.writer.println(ltabulaHeaders + " \\\\");
		this.writer.println("\\endhead \\\\");
	}
	
	private void endLtabula() {
		this.writer.println("\\end{ltabula}");
	}
	/**
	 * Mirror of the sender index: it groups by receiver under "name da" and lists the senders.
	 */
	private void printRecIndex(List<HeaderInfo> headers) {
		final String title = MTeXExportProcessor.INDICE_DESTINATARI;
		final Comparator<HeaderInfo> comparator = new ReceiverComparator();
		handleTitlePage(headers, title, comparator);
		String prevReceiver = null;
        for (HeaderInfo header : headers) {
        	final String receiver = header.getReceiver();
			if (!receiver.equals(prevReceiver)) {
				endSubSection(prevReceiver);
				startPerson(receiver, "da");
				prevReceiver = receiver;
        	}
        	printOtherPerson(header, header.getAuthor());
        }
        endSubSection(prevReceiver);
	}
	
	private void startPerson(String person, String preposition) {
		this.writer.println("\\subsection{" + person.trim() + " " + preposition + "}");
		final String ltabulaStructure = "lcr";
		startLtabula(ltabulaStructure);
	}

	private void printOtherPerson(HeaderInfo header, String other) {
		final String dateValue = getDateValue(header);
		final int order = header.getLetterNumber();
		// Three cells fill the "lcr" table that startPerson opened.
		this.writer.println(seizeField(other, 8) + " & "
				+ seizeField(dateValue, 6) + " & "
				+ order + " \\\\");
	}
	
	/**
	 * Prints one table for all letters, with a bold header row that \endhead repeats on each page.
	 */
	private void printChronIndex(List<HeaderInfo> headers) {
		final String title = MTeXExportProcessor.INDICE_CRONOLOGICO;
		final Comparator<HeaderInfo> comparator = new DateComparator();
		handleTitlePage(headers, title, comparator);
		final String ltabulaStructure = "rlll";
		final String ltabulaHeaders = "{\\bf n.} & {\\bf mittente} & {\\bf destinatario} & {\\bf data}";
		startLtabula(ltabulaStructure);
		printLTabulaHeaders(ltabulaHeaders);
        for (HeaderInfo header : headers) {
        	printChronHeader(header);
        }
        endLtabula();
	}

	private void printChronHeader(HeaderInfo header) {
		final String dateValue = getDateValue(header);
		final String author = header.getAuthor();
		final String receiver = header.getReceiver();
		final int order = header.getLetterNumber();
		this.writer.println(
				order + " & "
					+ seizeField(author, 5) + " & "
					+ seizeField(receiver, 5) + " & "
					+ seizeField(dateValue, 5) + " \\\\");
	}

	/**
	 * A top-aligned, ragged-right minipage of the given width in cm lets long text wrap inside its
	 * table cell.
	 */
	private static String seizeField(String field, int width) {
		return "\\begin{minipage}[t]{" + width + "cm}\\raggedright " + field.trim() + "\\end{minipage}";
	}

	/**
	 * Throws NullPointerException if startProcess has not created the list yet.
	 */
	public void processEdition(Edition edition) {
		this.editions.add(edition);
	}
}
