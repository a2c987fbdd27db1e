package org.lanbenex.pelvadex.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Restituisce il contenuto di un file rimuovendo le righe che si ripetono.
 * 
 */
public class DuplicateLinesCleaner {

    private static final String MESSAGE = "Errore: nome del file di input mancante";

    private File file;

    /**
     * @param file
     *            nome del file da esaminare
     */
    public DuplicateLinesCleaner(File file) {
	this.file = file;
    }

    /**
     * @throws IOException
     * 
     *             se non e' possibile accedere al file specificato
     * @param args
     *            primo parametro: nome del file di input
     * 
     */
    public static void main(String[] args) throws IOException {
	// Without an argument it throws rather than reading standard input.
	if (args.length > 0) {
	    File file = new File(args[0]);
	    DuplicateLinesCleaner cleaner = new DuplicateLinesCleaner(file);
	    cleaner.print();
	} else {
	    throw new IllegalArgumentException(MESSAGE);
	}
    }

    /**
     * Stampa il contentuo del file.
     * <p>
     * Il contenuto del file non viene analizzato in alcun modo ad esclusione
     * della rimozione delle righe che si ripetono.
     * </p>
     * 
     * @throws IOException
     */
    private void print() throws IOException {
	BufferedReader reader = new BufferedReader(new FileReader(file));
	// Distinct lines are printed in HashSet iteration order, not file order, and compared exactly,
	// whitespace included.
	Set<String> set = new HashSet<>();

	String dati;

	do {
	    dati = reader.readLine();
	    // readLine drops the line terminator, so lines differing only in terminator count as
	    // duplicates.
	    if (dati != null && !set.contains(dati)) {
		set.add(dati);
	    }
	} while (dati != null);

	for (String s : set) {
	    System.out.println(s);
	}

	reader.close();
    }

}
