/*
 * Holds localized user-interface strings in a lazily created singleton. The first getInstance call
 * builds the object under the class lock, and the constructor fills each public field by
 * translating a fixed key from a message catalog. Later calls return that same object, so the
 * strings reflect the catalog as it stood at first use.
 */
package org.lanbenex.pelvadex.ui;

import org.lanbenex.pelvadex.tools.MessageCatalog;

public class UIConstants {

	static private UIConstants instance = null;

	public String attentionString;
	public String closingString;
	public String confirmString;
	public String documentString;
	public String editString;
	public String errorString;
	public String errorOccurredString;
	public String fileNotFoundString;
	public String illegalOperationString;
	public String imageNotFoundString;
	public String informationString;
	public String internalErrorString;
	public String invalidFormatString;
	public String invalidNameString;
	public String invalidNumberString;
	public String ioErrorString;
	public String loadingImpossibleString;
	public String notHandledString;
	public String newString;
	public String openString;
	public String operationSuccessfullyString;
	public String saveString;
	public String saveAsString;
	public String savingImpossibleString;
	public String toolsString;
	public String warningString;

	private UIConstants() {
		// The constructor runs only once per instance, and getInstance creates at most one
		// instance, so the catalog is loaded once.
		MessageCatalog catalog = new MessageCatalog();
		// The bundle name is this class's fully qualified name, so the catalog is looked up under
		// that name.
		String bundleName = getClass().getName();
		catalog.loadCatalog(bundleName);
		attentionString = catalog.translate("attention");
		closingString = catalog.translate("closingMessage");
		confirmString = catalog.translate("confirm");
		// This field is read from the key "file", not "document".
		documentString = catalog.translate("file");
		editString = catalog.translate("edit");
		errorString = catalog.translate("error");
		errorOccurredString = catalog.translate("errorOccurred");
		fileNotFoundString = catalog.translate("fileNotFound");
		illegalOperationString = catalog.translate("illegalOperation");
		imageNotFoundString = catalog.translate("imageNotFound");
		informationString = catalog.translate("information");
		internalErrorString = catalog.translate("internalError");
		invalidFormatString = catalog.translate("invalidFormat");
		invalidNameString = catalog.translate("invalidName");
		invalidNumberString = catalog.translate("invalidNumber");
		ioErrorString = catalog.translate("ioError");
		loadingImpossibleString = catalog.translate("loadingImpossible");
		notHandledString = catalog.translate("notHandled");
		newString = catalog.translate("new");
		openString = catalog.translate("open");
		operationSuccessfullyString = catalog.translate("operationSuccessfully");
		saveString =catalog.translate("save");
		saveAsString = catalog.translate("saveAs");
		savingImpossibleString = catalog.translate("savingImpossible");
		toolsString = catalog.translate("tools");
		warningString = catalog.translate("warning");
	}

	/**
	 * Synchronized so that two threads calling at once cannot both see null and build two
	 * instances.
	 */
	static public synchronized UIConstants getInstance() {
		if (instance == null) {
			instance = new UIConstants();
		}
		return instance;
	}
}
