package org.lanbenex.pelvadex.scriptorium.services;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.xml.transform.TransformerException;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionStreamer;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionValidator;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyClass;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReferenceInterface;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSet;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSetReference;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.scriptorium.gui.TextPanel;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.operations.ExportDirectorFactory;
import org.lanbenex.pelvadex.scriptorium.utils.Version;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.SuffixFileFilter;
import org.lanbenex.pelvadex.ui.UIConstants;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/*
 *	class: EditionManager
 *	description: questa classe è incaricata di caricare le edizioni, 
 *				con la validazione da effettuare o meno in base alla configurazione.
 */


public class EditionManager {
	
	private static final String SCRIPTORIUM_HTML_STYLESHEET = "scriptorium-html.xst";
	private static final String SCRIPTORIUM_TXT_STYLESHEET = "scriptorium-txt.xst";
	private static final String SCRIPTORIUM_LATEX_STYLESHEET = "scriptorium-latex.xst";
	private static final String XML_EXTENSION = ".xml";
	private static final String TEX_EXTENSION = ".tex";
	private static final String TXT_EXTENSION = ".txt"; 	
	private static final String OWL_EXTENSION = ".owl";
	private static final String UNKNOWN = "sconosciuto";
	private static final String[] IMAGES_EXTENSIONS = 
		new String[]{".jpg", ".jpeg", ".png", ".gif"};
	private static final String DRAFT_DEFAULT_PATH = "draft_files";
	private static final String STYLE_DEFAULT_PATH = "style_files";
	private static final String IMAGE_DEFAULT_PATH = "image_files";
	
	
	private static EditionManager instance;
	
	private String styleErrorString;
	private String transformerErrorString;
	private String xmlFilesString;
	private String texFilesString;
	private String imagesFilesString;
	private String txtDescriptionString;
	private String fileString;
	private String alreadyExistsString;
	private String validationNotEnabledString;
	private String overwriteString;
	private String chooseString;
	private String editionsTitleString;
	private String editionsLabelString;
	private String editionsTooltipString;
	private String confirmFolderString;
	private String operationCompleteString;
	private String operationCancelledString;
	private String owlFilesString;
	
	
	private EditionStreamer streamer;
	private EditionValidator validator;
	
	private File editionCurrentFolder;
	private File stylesetCurrentFolder;
	private File imageCurrentFolder;
	private File editionDefaultFolder;
	private File stylesetPrefFolder;
	private File imagePrefFolder;
	
	private URL baseURL;
	private SuffixFileFilter xmlFilter;
	private SuffixFileFilter texFilter;
	private SuffixFileFilter owlFilter;
	private FileFilter imagesFilter;
	
	/**
	 * The file name of the names {@link Ontology}.
	 */
	private String namesOntology;
	
	/**
	 * Only the first call builds the instance; later calls return it and ignore base_url. Building
	 * it can show a modal warning dialog when validation is disabled in the preferences.
	 */
	public static synchronized EditionManager initInstance(URL base_url) 
	throws MalformedURLException, SAXException{
		if (instance == null) {
			instance = new EditionManager(base_url);
		}
		
		return instance;
	}
	
	/**
	 * Until initInstance has been called, the instance is built on the folder of the class path
	 * that holds the Scriptorium resources.
	 */
	public static synchronized EditionManager getInstance() {
		if (instance == null) {
			try {
				URL defaults_url = 
					EditionManager.class.getClassLoader().getResource("scriptorium.defaults");
				instance = new EditionManager(new URL(defaults_url, "."));
			}
			catch (MalformedURLException | SAXException exc) {
				throw new RuntimeException(exc);
			}
		}
		return instance;
	}
	
	private EditionManager(URL base_url) 
	throws MalformedURLException, SAXException {
		
		setBaseURL(base_url);
		// Must run before the validation warning and the file filters below, which use the
		// translated strings; otherwise they would get null text.
		initLocale();
		
		Version version = Version.getInstance();
		String releaseNumber = version.getReleaseNumber();
		streamer = new EditionStreamer(releaseNumber);
		
		Preferences preferences = Preferences.getInstance();
		
		editionDefaultFolder = preferences.getFile(DRAFT_DEFAULT_PATH);
		
		stylesetPrefFolder = preferences.getFile(STYLE_DEFAULT_PATH);
		imagePrefFolder = preferences.getFile(IMAGE_DEFAULT_PATH);
		
		// Style and image folders start relative to the default edition folder. With a preference
		// of "styles" and an edition folder of /home/u/drafts, the result is
		// /home/u/drafts/styles; an absolute preference is kept as is.
		editionCurrentFolder = editionDefaultFolder;
		stylesetCurrentFolder = 
			getDefaultFolder(editionCurrentFolder, stylesetPrefFolder);
		imageCurrentFolder = 
			getDefaultFolder(editionCurrentFolder, imagePrefFolder);
		
		namesOntology = 
			preferences.getString("names_ontology");
		
		boolean validate = preferences.getBoolean("validate");	
		if (validate) {
			// A null validator means validation is off; every validate call checks for null.
			validator = EditionValidator.getInstance(base_url);
		}
		else {
			validator = null;
			UIConstants ui_constants = UIConstants.getInstance();
			JOptionPane.showMessageDialog(
					null, 
					validationNotEnabledString, 
					ui_constants.attentionString, 
					JOptionPane.WARNING_MESSAGE);
		}
		

		xmlFilter = 
			new SuffixFileFilter(
					XML_EXTENSION, xmlFilesString);
		imagesFilter =  
			new SuffixFileFilter(
					IMAGES_EXTENSIONS, imagesFilesString);		
		texFilter = 
			new SuffixFileFilter(
					TEX_EXTENSION, texFilesString);				
		owlFilter = 
			new SuffixFileFilter(
					OWL_EXTENSION, owlFilesString);				
	}
	

	
	private void initLocale() {
		
		MessageCatalog catalog = new MessageCatalog();
		Preferences preferences = Preferences.getInstance();
		String locale = 
			preferences.getProperty("locale");
		Class<? extends EditionManager> class_object = getClass();
		String class_name = class_object.getName();
		catalog.loadCatalog(class_name, locale);
		
		styleErrorString = catalog.translate("styleError");
		transformerErrorString = catalog.translate("transformerError");
		xmlFilesString = catalog.translate("xmlFiles");
		texFilesString = catalog.translate("texFiles");
		imagesFilesString = catalog.translate("imageFiles");
		txtDescriptionString = catalog.translate("txtDescription");
		fileString = catalog.translate("file");
		alreadyExistsString = catalog.translate("alreadyExists");
		overwriteString = catalog.translate("overwrite");
		validationNotEnabledString = 
			catalog.translate("validationNotEnabled");
		chooseString = 
			catalog.translate("choose");
		editionsTitleString = 
			catalog.translate("editionsTitle");
		editionsLabelString = 
			catalog.translate("editionsLabel");
		editionsTooltipString = 
			catalog.translate("editionsTooltip");
		confirmFolderString =
			catalog.translate("confirmFolder");
		operationCompleteString =
			catalog.translate("operationComplete");
		operationCancelledString =
			catalog.translate("operationCancelled");
		owlFilesString = catalog.translate("owlFiles");
	}
	
	
	/**
	 * Set the base URL of this Scriptorium installation.
	 * @param url The base URL. 
	 */
	public void setBaseURL(URL url) {
		
		baseURL = url;
	}
	
	
	public URL getBaseURL() {
		return baseURL;
	}
	

	
	/**
	 * Validates by default, but only when validation is enabled in the preferences.
	 */
	public Edition loadEdition(File file) {
		
		return loadEdition(file, true);
	}
	
	
	/**
	 * Loads an {@link Edition} from an <code>Edition</code> file.
	 * @param file The file to load the edition from.
	 * If <code>null</code>, the user is prompted for an edition file.
	 * @param validation Whether the edition must be validated
	 * (only if validation is enabled in the preferences).
	 * @return The newly loaded <code>Edition</code>.
	 */
	public Edition loadEdition(File file, boolean validation) {
		
		File edition_file = null;
		if (file == null) {
			edition_file = 
				chooseLoadFile(
						editionCurrentFolder,
						xmlFilter);
		}
		else {
			edition_file = file;
		}
		
		Edition edition = null;
		
		if (edition_file != null) {
			// The current folder is updated and the preferences are reloaded from it before
			// loading, so both stay changed even if the load below fails.
			editionCurrentFolder = edition_file.getParentFile();
			Preferences preferences = Preferences.getInstance();
			preferences.reload(editionCurrentFolder);
			try {
				Edition new_edition = streamer.load(edition_file);
				new_edition.setFile(edition_file);
				// Validation needs both the caller's flag and the preference setting.
				if (validation && validator != null) {
					validator.validate(new_edition);
				}
				edition = new_edition;
			}
			catch (Exception exc) {
				UIConstants ui_constants = UIConstants.getInstance();
				String prompt = ui_constants.errorOccurredString + exc.getMessage();
				JOptionPane.showMessageDialog(
						null, 
						prompt, 
						ui_constants.errorString, 
						JOptionPane.ERROR_MESSAGE);
			}
		}
		
		return edition;
	}
	
	
	/**
	 * Saves an {@link Edition} to an <code>Edition</code> file.
	 * @param edition The edition to save.
	 * @param force_name Whether the user should force the file name.
	 * @param name The suggested file name. If an actual file has 
	 * already been provided, the default <code>name</code> is ignored.
	 * If <code>force_name</code> is <code>true</code>, then the 
	 * user is prompted for a file, otherwise the data is saved
	 * to the current edition file.
	 * @param export_director_factory Builds the directors that export
	 * the first drawing to SVG; if <code>null</code>, it goes to EPS.
	 * @return Whether the <code>edition</code> was actually saved.
	 */
	public boolean saveEdition(
			Edition edition, boolean force_name, String name,
			ExportDirectorFactory export_director_factory) {
		
		// Normalizes before choosing the file and saving, so the saved data is the normalized
		// form.
		edition.normalize();
		File edition_file = edition.getFile();
		if (edition_file == null || force_name) {
			edition_file = 
				chooseSaveFile(
						editionCurrentFolder, 
						edition_file,
						name,
						xmlFilter, 
						XML_EXTENSION);
		}
		boolean ok = false;	
		if (edition_file != null) {
			UIConstants ui_constants = UIConstants.getInstance();								
			try {
				// Folder and file are recorded before writing, so the edition keeps the new file
				// even if saving fails.
				editionCurrentFolder = edition_file.getParentFile();
				edition.setFile(edition_file);
				streamer.save(edition);
				// Set before the EPS export: an export failure still shows its dialog, but the
				// method returns true because the edition itself was written.
				ok = true;
				// Without a factory of export directors the drawing goes to EPS.
				if (export_director_factory == null) {
					streamer.exportEps(edition);
				}
				else {
					streamer.exportSvg(edition, export_director_factory);
				}
			}
			catch (FileNotFoundException exc) {
				fileNotFoundMessage(ui_constants, exc);
			}
			catch (TransformerException exc) {
				transformerExceptionMessage(ui_constants, exc);
			}
		}
		
		return ok;
	}
	
	
	/**
	 * Load an {@link StyleSet} from a {@link StyleSetReference}.
	 * @param reference The reference.
	 * @return The style set.
	 */
	public StyleSet loadStyleset(StyleSetReference reference) {
		Edition edition = reference.getEdition();
		File default_folder = getStylesetDefaultFolder(edition);
		File file = reference.getFile(default_folder);
		// The current styleset folder changes only when the reference resolves to a file.
		if (file != null) {
			stylesetCurrentFolder = file.getParentFile();
		}
		
		return streamer.loadStyleset(file);
	}
	
	
	/**
	 * Loads an {@link StyleSet} from an <code>StyleSet</code> file.
	 * @return The newly loaded <code>StyleSet</code>.
	 */
	public StyleSet loadStyleset() {
		
		StyleSet styleset = null;
		
		File file = 
			chooseLoadFile(
					stylesetCurrentFolder,
					xmlFilter);	
		if (file != null) {
			stylesetCurrentFolder = file.getParentFile();
			styleset = streamer.loadStyleset(file);
			// Recording the file lets a later saveStyleset without force_name write back to it.
			styleset.setFile(file);
		}
				
		return styleset;
	}
	
	
	/**
	 * Saves an {@link StyleSet} to an <code>StyleSet</code> file.
	 * @param styleset The style set to be saved.
	 * @param force_name Whether the user should force the file name.
	 * @param name The suggested file name. If an actual file has 
	 * already been provided, the default <code>name</code> is ignored.
	 * If <code>force_name</code> is <code>true</code>, then the 
	 * user is prompted for a file, otherwise the data is saved
	 * to the current file.
	 * @return Whether the <code>styleset</code> was actually saved.
	 */
	public boolean saveStyleset(
			StyleSet styleset, boolean force_name, String name) {
		
		File styleset_file = styleset.getFile();
		File file;
		if (styleset_file == null || force_name) {
			file = 
				chooseSaveFile(
						stylesetCurrentFolder, 
						styleset_file,
						name,
						xmlFilter,
						XML_EXTENSION); 
		}
		else {
			file = styleset_file;
		}
			
		boolean ok = false;
		if (file != null) {
			// The chosen file stays on the styleset even if writing it fails.
			styleset.setFile(file);
			UIConstants ui_constants = UIConstants.getInstance();
			try {
				Document document = styleset.getDocument();
				streamer.save(document, file);
				ok = true;
			}
			catch (FileNotFoundException exc) {
				fileNotFoundMessage(ui_constants, exc);
			}
			catch (TransformerException exc) {
				transformerExceptionMessage(ui_constants, exc);
			}
		}
		
		return ok;
	}
	
	
	/**
	 * Prompt the user for the selection of an image file.
	 * @return The selected image file. <code>Null</code> if operation cancelled.
	 */
	public File chooseImageFile() {
		
		File file = 
			chooseLoadFile(imageCurrentFolder, imagesFilter);				
		if (file != null) {
			imageCurrentFolder = file.getParentFile();
		}
		
		return file;
	}
	
	
	/**
	 * There is no old file or suggested name; a .tex extension is appended when missing.
	 */
	public File chooseTexExportFile() {
		
		return chooseSaveFile(
				editionCurrentFolder, null, null, texFilter, TEX_EXTENSION);
	}
	
	
	/**
	 * Like chooseTexExportFile, with the .owl extension.
	 */
	public File chooseOwlExportFile() {
		
		return chooseSaveFile(
				editionCurrentFolder, null, null, owlFilter, OWL_EXTENSION);
	}
	
	
	/**
	 * Tells the user that a batch operation was cancelled.
	 */
	public static void operationCancelled() {
		
		JOptionPane.showMessageDialog(null, getInstance().operationCancelledString);
	}
	
	
	public void importBasicText(ScriptoriumDirector scriptorium) {
		
		TextPanel text = scriptorium.getTextPanel();
		FileFilter txt_filter = 
			new SuffixFileFilter(TXT_EXTENSION, txtDescriptionString);
		File file = 
			chooseLoadFile(
					editionCurrentFolder,
					txt_filter);
		if (file != null) {
			try (BufferedReader b_r = newBufferedReader(file)) {
				StringWriter s_w = new StringWriter();
				for (;;) {
					String line = b_r.readLine();
					if (line == null) {
						break;
					}
					// readLine strips line terminators; adding "\n" turns CRLF into LF and makes
					// the last line end with a newline. An empty file yields an empty string.
					line = line + "\n";
					s_w.write(line);
				}
				text.uploadBasicText(s_w.toString());
			}
			catch (IOException exc) {
				UIConstants ui_constants = UIConstants.getInstance();
				JOptionPane.showMessageDialog(
						null, 
						ui_constants.ioErrorString + ": " + exc.getLocalizedMessage(), 
						ui_constants.errorString, JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	
	private static BufferedReader newBufferedReader(File file) 
	throws FileNotFoundException {
		FileReader f_R = new FileReader(file);
		BufferedReader b_R = new BufferedReader(f_R);
		
		return b_R;
	}
	
	
	/**
	 * Exports an {@link Edition} to some different format.
	 * @param edition The Scriptorium edition.
	 * @param style_sheet_name The name of the XSLT style sheet
	 * for transforming the edition.
	 * @param extension The extension of the resulting file.
	 */
	public void export(
			Edition edition,
			String style_sheet_name, 
			String extension) {

		File doc_file = edition.getFile();
		UIConstants ui_constants = UIConstants.getInstance();
		// An edition with no file yet cannot be exported; the user only gets a message.
		if (doc_file == null) {
			JOptionPane.showMessageDialog(
					null, 
					chooseString, 
					ui_constants.errorString, 
					JOptionPane.ERROR_MESSAGE);
		}
		else {
			try {
				// Resolved against the base URL: "file:bin/" plus "scriptorium-html.xst" gives
				// "file:bin/scriptorium-html.xst". If the base URL has no trailing slash, its last
				// segment is replaced.
				URL style = 
					new URL(getBaseURL(), style_sheet_name);
				streamer.export(edition, style, extension);
			} 
			catch (IOException exc) {
				
				JOptionPane.showMessageDialog(
						null, 
						styleErrorString + extension + ": " + exc.getLocalizedMessage(), 
						ui_constants.errorString, 
						JOptionPane.ERROR_MESSAGE);
			} 
			catch (TransformerException exc) {
				
				transformerExceptionMessage(ui_constants, exc);
			}	
		}
	}
	
	
	/**
	 * Exports an {@link Edition} to HTML, using the 
	 * standard Scriptorium transformation.
	 * @param edition The Scriptorium edition.
	 */
	public void exportHTML(Edition edition) {
		
		export(edition, SCRIPTORIUM_HTML_STYLESHEET, ".html");
	}
	
	
	/**
	 * Exports an {@link Edition} to the plain text format.
	 * @param edition The Scriptorium edition.
	 */
	public void exportTXT(Edition edition) {
		
		export(edition, SCRIPTORIUM_TXT_STYLESHEET, TXT_EXTENSION);
	}
	
	
	/**
	 * Exports an {@link Edition} to the Latex format.
	 * @param edition The Scriptorium edition.
	 */
	public void exportLatex(Edition edition) {
		
		export(edition, SCRIPTORIUM_LATEX_STYLESHEET, TEX_EXTENSION);
	}
	
	
	public URL getIconUrl(String name) {
		URL base_url = getBaseURL();
		try {
			// With base "file:bin/" and name "save", the result is "file:bin/icons/save.png". A
			// malformed URL is rethrown unchecked.
			URL url = new URL(base_url, "icons/" + name + ".png");
			
			return url;
		} catch (MalformedURLException e) {
			throw new RuntimeException(e);
		}
	}
	
	
	private void transformerExceptionMessage(
			UIConstants ui_constants, TransformerException exc) {
		JOptionPane.showMessageDialog(
				null, transformerErrorString +": " + exc.getLocalizedMessage(), 
				ui_constants.errorString, JOptionPane.ERROR_MESSAGE);
		
	}
	
	
	private static void fileNotFoundMessage(UIConstants ui_constants, FileNotFoundException exc) {
		JOptionPane.showMessageDialog(
				null, 
				ui_constants.fileNotFoundString +": " + exc.getLocalizedMessage(), 
				ui_constants.errorString, JOptionPane.ERROR_MESSAGE);
		
	}

	
	/**
	 * Returns null when the dialog is cancelled or fails.
	 */
	private static File chooseLoadFile(File folder, FileFilter filter) {
		
		JFileChooser file_chooser = new JFileChooser(folder);
		file_chooser.setFileFilter(filter);
		int choice = file_chooser.showOpenDialog(null);
		File file;
		if (choice == JFileChooser.APPROVE_OPTION) {
			file = file_chooser.getSelectedFile();
		}
		else {
			file = null;
		}	
		
		return file;
	}
	
	
	private File chooseSaveFile(
			File folder, 
			File old_file, 
			String name,
			SuffixFileFilter filter, 
			String default_extension) {
		
		File file = null;
			
		JFileChooser file_chooser = new JFileChooser(folder);
		file_chooser.setFileFilter(filter);
		// An existing file takes precedence over the suggested name; the name is placed inside the
		// starting folder.
		if (old_file == null) {
			if (name != null) {
				File suggested_file = new File(folder, name);
				file_chooser.setSelectedFile(suggested_file);
			}
		}
		else {
			file_chooser.setSelectedFile(old_file);
		}
			
		int choice = file_chooser.showSaveDialog(null);
		if (choice ==JFileChooser.APPROVE_OPTION) {
	
			File chosen_file = file_chooser.getSelectedFile();
			// The extension is forced before the existence check, so the overwrite question
			// concerns the file that will really be written: "draft" becomes "draft.xml".
			chosen_file = forceExtension(chosen_file, null, default_extension);
			String file_name = chosen_file.getName();
			if (chosen_file.exists()) {
				UIConstants ui_constants = UIConstants.getInstance();
				int confirmation = 
					JOptionPane.showConfirmDialog(
							null, 
							fileString + " '" + file_name + "' " 
							+ alreadyExistsString + ". " 
							+ ui_constants.confirmString + " " + overwriteString, 
							ui_constants.attentionString, JOptionPane.YES_NO_OPTION);			
				// A declined overwrite returns null; the user is not asked again.
				if (confirmation == JOptionPane.YES_OPTION) {
					file = chosen_file;
				}
			}
			else {
				file = chosen_file;
			}
		}
		
		return file;
	}


	/**
	 * The test is a plain, case-sensitive suffix match on the absolute path. With drop ".xml" and
	 * default ".tex": /d/ed.xml gives /d/ed.tex, /d/ed gives /d/ed.tex, and /d/ed.txt gives
	 * /d/ed.txt.tex.
	 */
	private static File forceExtension(
			File file, String drop_extension, String default_extension) {		
		String file_path = file.getAbsolutePath();
		File value;
		if (file_path.endsWith(default_extension)) {
			value = file;
		}
		else {
			if (drop_extension != null && file_path.endsWith(drop_extension)) {
				int length = file_path.length() - drop_extension.length();
				file_path = file_path.substring(0, length);
			}
			value = new File(file_path + default_extension);
		}
		
		return value;
	}
	
	
	/**
	 * Directories may be chosen as well as files. A cancelled dialog returns an empty array, never
	 * null.
	 */
	public File[] chooseEditionFiles() {
		
		JFileChooser chooser = new JFileChooser(editionCurrentFolder);
		chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		chooser.setFileFilter(xmlFilter);		
        chooser.setMultiSelectionEnabled(true);
        chooser.setDialogTitle(editionsTitleString);
        chooser.setApproveButtonText(editionsLabelString);
        chooser.setApproveButtonToolTipText(editionsTooltipString);
 
        int result = chooser.showOpenDialog(null);
        File[] selected_files;
        if (result == JFileChooser.APPROVE_OPTION) {
        	selected_files = chooser.getSelectedFiles();
        }
        else {
        	selected_files = new File[0];
        }
		
		return selected_files;
	}
	
	
	/**
	 * The user is asked only if at least one entry is a directory; an empty array returns true
	 * without a dialog.
	 */
	public boolean checkFolder(File[] files) {
		boolean ok = true;
		for (File file : files) {
			ok = ok && !file.isDirectory();
		}
		
		if (!ok) {
			int option =
				JOptionPane.showConfirmDialog(
						null, confirmFolderString, null, JOptionPane.YES_NO_OPTION);
			ok = option == JOptionPane.YES_OPTION;
		}
		
		return ok;
	}
	
	
	public void processFiles(
			File[] paths, EditionProcessor processor, boolean confirm_folders) {	
		boolean ok = true;
		if (confirm_folders) {
			ok = checkFolder(paths);
		}
			
		// The completion message appears even if single files failed, because processFile reports
		// those itself and goes on.
		if (ok) {
			try {
				processFiles(paths, processor);
				JOptionPane.showMessageDialog(null, operationCompleteString);
			}
			catch (Exception exc) {
				exc.printStackTrace();
				JOptionPane.showMessageDialog(null, exc.getMessage());
			}
		}
	}
	
	
	/**
	 * Directories are walked recursively whatever their name; only plain files accepted by the
	 * .xml filter are processed.
	 */
	private void processFiles(
			File[] paths, EditionProcessor processor) {
		
		for (File path : paths) {
			if (path.isFile()) {
				if (xmlFilter.accept(path)) {
					processFile(path, processor);
				}
			}
			else {
				File[] sub_paths = path.listFiles();
				processFiles(sub_paths, processor);
			}
		}
	}	
	
	
	/**
	 * Validation here follows only the preference and has no per-call flag. Parse and I/O errors
	 * are shown per file, without stopping the batch.
	 */
	private void processFile(File path, EditionProcessor processor) {
		
		try {
			Edition edition = streamer.load(path);	
			if (validator != null) {
				validator.validate(edition);
			}
			processor.processEdition(edition, streamer);
		}
		catch (SAXException e) {
			JOptionPane.showMessageDialog(
					null, 
					path.getName() + " is not a valid Scriptorium file");    				    				
		}
		catch (IOException e) {
			JOptionPane.showMessageDialog(
					null, 
					"error while loading: " + path.getName());
		}
	}
	

	public Ontology getTonguesOntology() {
		
		return getOntology("tongues.owl");
	}
	
	
	public Ontology getKeywordsOntology() {
		
		return getOntology("keywords.owl");
	}
	
	/**
	 * Returns an {@link Ontology} of mathematical concepts.
	 * @return An ontology.
	 */
	public Ontology getMathConceptsOntology() {
		return getOntology("math_concepts.owl");
	} 
	
	public Ontology getNamesOntology() {
		
		// The file name comes from the "names_ontology" preference and is resolved like the fixed
		// names.
		return getOntology(namesOntology);
	} 
	
	
	public Ontology getPlacesOntology() {
		
		return getOntology("places.owl");
	}

	
	public Ontology getVariantsOntology() {
		
		return getOntology("variants.owl");
	}
	
	public Ontology getWorksOntology() {
		
		return getOntology("works.owl");
	}
	
	
	public Ontology getTextPartsOntology() {
		return getOntology("text-parts.owl");
	}
	
	
	public Ontology getPublicationsOntology() {
		return getOntology("publications.owl");
	}
	
	
	public Ontology getArchivesOntology() {
		return getOntology("archives.owl");
	}
	
	
	public Ontology getEditionsOntology() {
		return getOntology("editions.owl");
	}
	
	
	/**
	 * The shown value of the class the reference resolves to; "sconosciuto" when it resolves to
	 * none.
	 */
	public String getOntologyValue(
			Ontology ontology, OntologyReferenceInterface reference) {
		OntologyClass ontology_class = ontology.getOntologyClass(reference);
		return ontology_class == null ? UNKNOWN : ontology_class.toString();
	}
	
	
	/**
	 * The order string of the class the reference resolves to, for sorting; "sconosciuto" when it
	 * resolves to none.
	 */
	public static String getOntologyOrder(
			Ontology ontology, OntologyReferenceInterface reference) {
		OntologyClass ontology_class = ontology.getOntologyClass(reference);
		return ontology_class == null ? UNKNOWN : ontology_class.getOrderString();
	}
	
	
	/**
	 * The file is resolved against the base URL current at call time. On any failure the base URL
	 * and the exception go to stderr and null is returned.
	 */
	private Ontology getOntology(String filename) {
		
		Ontology ontology = null;
		try {
			URL base_url = getBaseURL();
			ontology = new Ontology(new URL(base_url, filename));
		}
		catch (Exception exc) {
			System.err.println(getBaseURL());
			System.err.println(exc);
		}
		
		return ontology;
	}
	
	
	/**
	 * Searches for an image file.
	 * Firstly, the search is performed in the current edition folder.
	 * Secondly, the default image folder--as specified in the
	 * preferences--is considered.
	 * @param image_uri The URI of the image file to be searched.
	 * @param edition The edition for which the image must be loaded.
	 * @return The image file. If the file cannot be found in any of
	 * the folders listed above, the file resolved against the current
	 * edition folder is returned.
	 */
	public File getImageFile(URI image_uri, Edition edition) {

		File default_folder = getImageDefaultFolder(edition);
		
		// The first place searched is the folder of the last loaded or saved edition, not
		// necessarily this edition's own folder.
		return getFile(image_uri, editionCurrentFolder, default_folder);
	}
	
	
	/**
	 * When the file exists in neither folder, the path in the current folder is returned anyway.
	 */
	private static File getFile(
			URI uri, File current_folder, File default_folder) {
		
		File file = getFile(current_folder, uri);
		if (!file.exists()) {
			File default_file = getFile(default_folder, uri);
			if (default_file.exists()) {
				file = default_file;
			}
		}	
		
		return file;
	}
	
	
	/**
	 * A relative URI is resolved under the folder, so /ed/ plus "img/a.png" gives /ed/img/a.png;
	 * an absolute file URI ignores the folder. new File(URI) throws IllegalArgumentException for
	 * non-file or opaque URIs.
	 */
	private static File getFile(File folder, URI uri) {
		URI curr_uri = folder.toURI();
		URI file_uri = curr_uri.resolve(uri);
		
		return new File(file_uri);
	}
	
	/**
	 * Forces a <tt>.tex</tt> extension to a file.
	 * @param file The file.
	 * @return The file with extension <tt>.tex</tt>.
	 */
	public static File forceTexExtension(File file) {
		
		return forceExtension(file, XML_EXTENSION, TEX_EXTENSION);
	}
	
	
	/**
	 * Forces a <tt>.owl</tt> extension to a file.
	 * @param file The file.
	 * @return The file with extension <tt>.owl</tt>.
	 */
	public static File forceOwlExtension(File file) {
		
		return forceExtension(file, XML_EXTENSION, OWL_EXTENSION);
	}
	
	
	/**
	 * Returns the default images folder for a given edition.
	 * @param edition The edition.
	 * @return The folder.
	 */
	public static File getImageDefaultFolder(Edition edition) {
		return getDefaultFolder(edition, getInstance().imagePrefFolder);
	}
	
	
	/**
	 * Returns the default {@link StyleSet}s folder for a given edition.
	 * @param edition The edition.
	 * @return The folder.
	 */
	public static File getStylesetDefaultFolder(Edition edition) {	
		return getDefaultFolder(edition, getInstance().stylesetPrefFolder);
	}
	
	
	private static File getDefaultFolder(Edition edition, File folder) {
		File edition_file = edition.getFile();
		File edition_folder;
		if (edition_file == null) {
			// With an empty parent, java.io.File resolves the child against a system-dependent
			// default directory, not the working directory.
			edition_folder = new File("");
		}
		else {
			edition_folder = edition_file.getParentFile();
		}
		
		return getDefaultFolder(edition_folder, folder);
	}
	
	
	/**
	 * An absolute preference folder wins; a relative one is placed under the edition folder.
	 */
	private static File getDefaultFolder(File edition_folder, File folder) {
		File value;
		if (folder.isAbsolute()) {
			value = folder;
		}
		else {
			value = new File(edition_folder, folder.getPath());
		}
		
		return value;
	}
}
