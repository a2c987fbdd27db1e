package org.lanbenex.pelvadex.scriptorium.gui.drawings.operations;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

import org.lanbenex.pelvadex.csv.CsvReader;
import org.lanbenex.pelvadex.file.InvalidFileFormat;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UIConstants;

/**
 * Replaces single characters using a two-column CSV table. The constructor loads the localized
 * messages, records the table's canonical file name, then reads each row into a map from first
 * column to second. A row with any other column count stops loading with InvalidFileFormat, giving
 * the reader's line number. For a key that appears twice, the later row wins.
 */
public class LabelConverter {

	private Map<String, String> map;
	private String conversionTableName;
	private String lackMessageFirst;
	private String lackMessageSecond;

	public LabelConverter(File conversionTable) throws InvalidFileFormat,
			IOException {
		this.initLocale();
		this.conversionTableName = this.getConversionTableName(conversionTable);
		this.map = new HashMap<String, String>();
		CsvReader reader = new CsvReader();
		reader.setFile(conversionTable);
		while (reader.hasNext()) {
			String[] row = reader.getNextRow();
			if (row.length != 2) {
				throw new InvalidFileFormat("row "
						+ reader.getLineNumber() + " contains "
						+ row.length + " columns");
			}
			this.map.put(row[0], row[1]);
		}
		reader.close();
	}

	private String getConversionTableName(File conversionTable)
			throws IOException {
		File canonicalFile = conversionTable.getCanonicalFile();
		// The canonical form resolves segments such as "..", so "tables/../greek.csv" yields
		// "greek.csv" for the error message.
		this.conversionTableName = canonicalFile.getName();
		return this.conversionTableName;
	}

	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		String locale = Preferences.getInstance().getProperty("locale");
		catalog.loadCatalog(this.getClass().getName(), locale);
		this.lackMessageFirst = catalog.translate("lackMessageFirst");
		this.lackMessageSecond = catalog.translate("lackMessageSecond");
	}

	/**
	 * For example, with the row "a,b", "a" returns "b". A missing "c" returns "c" unchanged and
	 * shows a dialog naming the table and 'c'; this happens on every missing lookup.
	 */
	public String convertCharacter(String from) {
		String to = this.map.get(from);
		if (to == null) {
			to = from;
			String messageBuilder = this.lackMessageFirst + " "
					+ this.conversionTableName + " " + this.lackMessageSecond
					+ " '" + from + "' !";
			JOptionPane.showMessageDialog(null, messageBuilder,
					UIConstants.getInstance().errorString,
					JOptionPane.ERROR_MESSAGE);
		}
		return to;
	}
}
