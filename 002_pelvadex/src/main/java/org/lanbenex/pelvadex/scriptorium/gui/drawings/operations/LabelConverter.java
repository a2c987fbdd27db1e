/*
 * Maps single characters of labels to replacements read from a two-column CSV conversion table,
 * given as a file or as a named stream. Each constructor first loads the localized message parts,
 * then sets the table name used in messages, then fills the map row by row. convertCharacter looks
 * a character up. When the table lacks it, convertCharacter shows an error dialog naming the table
 * and the character and returns the character unchanged.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.operations;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

import org.lanbenex.pelvadex.csv.CsvReader;
import org.lanbenex.pelvadex.csv.CsvReaderCloseable;
import org.lanbenex.pelvadex.file.InvalidFileFormat;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UIConstants;

public class LabelConverter {

	private Map<String, String> map;

	private String lackMessageFirst;

	private String lackMessageSecond;

	private String conversionTableName;

	public LabelConverter(File conversionTable) throws IOException, InvalidFileFormat {

		// Ask for the locale
		initLocale();

		// Set file name.
		conversionTableName = getConversionTableName(conversionTable);

		// Build the map...
		map = new HashMap<>();
		// ... from the table itself.
		CsvReader reader = new CsvReader();
		try {
			reader.setFile(conversionTable);
			while (reader.hasNext()) {
				String[] row = reader.getNextRow();
				// A row with any other column count aborts loading and reports its line number.
				// The constructor fails even though earlier rows are already in the map.
				if (row.length != 2) {
					throw new InvalidFileFormat("row " + reader.getLineNumber() + " contains "
							+ row.length + " columns");
				}
				// A key repeated in a later row overwrites the earlier value.
				map.put(row[0], row[1]);
			}
		} finally {
			reader.close();
		}

	}

	public LabelConverter(String tableName, InputStream tableStream) throws IOException, InvalidFileFormat {

		// Ask for the locale
		initLocale();

		// Set file name.
		conversionTableName = tableName;

		// Build the map...
		map = new HashMap<>();
		// ... from the table itself.
		try (CsvReaderCloseable reader = new CsvReaderCloseable()) {
			reader.setInputStream(tableStream);
			while (reader.hasNext()) {
				String[] row = reader.getNextRow();
				// Same check as for file tables; here try-with-resources closes the reader.
				if (row.length != 2) {
					throw new InvalidFileFormat("row " + reader.getLineNumber() + " contains "
							+ row.length + " columns");
				}
				map.put(row[0], row[1]);
			}
		}

	}

	private String getConversionTableName(File conversionTable) throws IOException {
		// Uses the canonical name, so a table given as tables/../greek.csv is named greek.csv in
		// messages.
		File canonicalFile = conversionTable.getCanonicalFile();
		conversionTableName = canonicalFile.getName();
		return conversionTableName;
	}

	/**
	 * Ask for the locale.
	 */
	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		Preferences preferences = Preferences.getInstance();
		String locale = preferences.getProperty("locale");
		catalog.loadCatalog(this.getClass().getName(), locale);
		lackMessageFirst = catalog.translate("lackMessageFirst");
		lackMessageSecond = catalog.translate("lackMessageSecond");
	}

	public String convertCharacter(String character) {
		String newCharacter = map.get(character);
		if (newCharacter == null) {
			newCharacter = character;
			// Each missing character opens its own modal dialog, so a label with three unknown
			// characters shows three dialogs, each blocking until it is dismissed.
			JOptionPane.showMessageDialog(
					null,
					lackMessageFirst + " " + conversionTableName + " " +
							lackMessageSecond + " '" + character + "' !",
					UIConstants.getInstance().errorString,
					JOptionPane.ERROR_MESSAGE);
		}
		return newCharacter;
	}

}
